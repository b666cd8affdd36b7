/*
 * Gives the free-trial paywall fragment its injection wiring: on attach the host context is
 * wrapped in a component-aware ContextWrapper, and the analytics manager and support helper are
 * set from the app component. That wrapper is built once and shared by getContext and the
 * inflater. Because inject casts this to PayWallFreeTrialFragment, only that subclass works.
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
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFreeTrialFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class PayWallFreeTrialFragmentBase extends BaseFragment {
    /**
     * Once created it is kept for the fragment's life, so getContext never hands out a second
     * wrapper.
     */
    public ContextWrapper componentContext;
    public boolean contextRetained;
    /**
     * Guards inject: it is set first, so a second attach call does nothing, and a failed injection
     * is not retried.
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
        // A first attach has no wrapper and passes; a wrapper tied to another activity instance
        // fails checkState below.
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
            // Read via super, since calling this class's getContext here would loop back into this
            // method.
            Context baseContext = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(baseContext, this);
            this.contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // Throws ClassCastException unless generatedComponent() returns something that is both
            // an AuthState and an AppComponent2.
            AuthState injector = (AuthState) this.generatedComponent();
            PayWallFreeTrialFragment fragment = (PayWallFreeTrialFragment) this;
            AppComponent appComponent = ((AppComponent2) injector).appComponent;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(fragment, appComponent.draletoAnalyticsManager());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(fragment, (SupportHelper) appComponent.supportHelperProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // A new ContextWrapper wraps the parent inflater on every call.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        boolean hasContext;
        // Null only if the platform has no context and contextRetained is false; otherwise the
        // wrapper, created now if absent.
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
}
