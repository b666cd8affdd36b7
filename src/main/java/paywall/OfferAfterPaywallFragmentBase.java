/*
 * Adds injection wiring to the offer-after-paywall fragment: on attach it wraps the host context
 * in a component-aware ContextWrapper and sets the fragment's analytics and support-helper fields
 * from the app component. The wrapper is made once and reused by getContext and the layout
 * inflater. Only a subclass that is an OfferAfterPaywallFragment works, since inject casts this to
 * that type.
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
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.OfferAfterPaywallFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class OfferAfterPaywallFragmentBase extends BaseFragment {
    /**
     * Made on first need and never cleared here, so all later getContext calls share it.
     */
    public ContextWrapper componentContext;
    public boolean contextRetained;
    /**
     * Set before the fields are filled, so entering through both onAttach overloads still injects
     * only once.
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
        // No wrapper means a first attach, which passes. Otherwise the wrapper must belong to this
        // same activity instance, so reattaching to another activity throws below.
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
            // Uses super because the overridden getContext calls back into this method.
            Context baseContext = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(baseContext, this);
            this.contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The component must be both a DispatcherProvider and an AppComponent2, or these casts
            // throw ClassCastException.
            DispatcherProvider injector = (DispatcherProvider) this.generatedComponent();
            OfferAfterPaywallFragment fragment = (OfferAfterPaywallFragment) this;
            AppComponent appComponent = ((AppComponent2) injector).appComponent;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(fragment, appComponent.draletoAnalyticsManager());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(fragment, (SupportHelper) appComponent.supportHelperProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // A new ContextWrapper is made on every call from the parent inflater and this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        boolean hasContext;
        // Returns null only when there is no platform context and contextRetained is false;
        // otherwise it returns the wrapper, built here if still missing.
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
