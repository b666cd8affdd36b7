/*
 * Provides injection wiring for the referral-code paywall fragment: on attach it wraps the host
 * context in a component-aware ContextWrapper and sets the analytics manager and support helper
 * from the app component. The wrapper is built once, then served by getContext and used for every
 * inflater clone. inject casts this to PaywallReferralCodeFragment, so only that subclass works.
 */
package paywall;

import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.AppComponent;
import app.di.AppComponent2;
import app.support.SupportHelper;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallReferralCodeFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class PaywallReferralCodeFragmentBase extends BaseFragment {
    /**
     * Not reset here after being built, so it is the one context this fragment hands out.
     */
    public ContextWrapper componentContext;
    public boolean contextRetained;
    /**
     * Set before injection, so later attaches, and the second onAttach overload, skip it.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        this.inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        boolean sameActivity;
        // A first attach (no wrapper) passes; a later attach must come from the same activity
        // instance, or the check below throws.
        if (wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity) {
            sameActivity = true;
        } else {
            sameActivity = false;
        }

        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.inject();
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // super keeps this from recursing, since this class's getContext calls
            // initComponentContext.
            Context baseContext = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(baseContext, this);
            this.contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The component must be both a RemoveIfPredicate and an AppComponent2; any other type
            // throws ClassCastException.
            RemoveIfPredicate injector = (RemoveIfPredicate) this.generatedComponent();
            PaywallReferralCodeFragment fragment = (PaywallReferralCodeFragment) this;
            AppComponent appComponent = ((AppComponent2) injector).appComponent;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(fragment, appComponent.draletoAnalyticsManager());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(fragment, (SupportHelper) appComponent.supportHelperProvider.get());
        }
    }

    @Override
    public final Context getContext() {
        boolean hasContext;
        // Null only when the platform gives no context and contextRetained is false; in every
        // other case this returns the wrapper, built here if needed.
        if (super.getContext() == null && !this.contextRetained) {
            hasContext = false;
        } else {
            hasContext = true;
        }

        if (!hasContext) {
            return null;
        } else {
            this.initComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // A new ContextWrapper wraps the parent inflater on every call.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
