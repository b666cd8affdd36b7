/*
 * Attaches injection to the losing-benefits paywall fragment: on attach the host context is
 * wrapped in a component-aware ContextWrapper, and the analytics manager and support helper are
 * set from the app component. The wrapper is made once, then returned by getContext and used for
 * inflater clones. inject casts this to PaywallLosingBenefitsFragment, so only that subclass can
 * use it.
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
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallLosingBenefitsFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class PaywallLosingBenefitsFragmentBase extends BaseFragment {
    /**
     * Kept once built; this class never clears it, so every later getContext returns the same
     * wrapper.
     */
    public ContextWrapper componentContext;
    public boolean contextRetained;
    /**
     * Set before the fields are filled, so both onAttach overloads together inject only once.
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
        // Starts true and turns false only when a wrapper exists for a different activity
        // instance, e.g. a fragment attached to A and then to B.
        boolean sameActivity = true;
        ContextWrapper wrapper = this.componentContext;
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        }

        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.inject();
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // Goes through super, as the overridden getContext would call back into this method.
            Context baseContext = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(baseContext, this);
            this.contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // Needs the component to be both a MigrationContext and an AppComponent2; otherwise
            // ClassCastException is thrown.
            MigrationContext injector = (MigrationContext) this.generatedComponent();
            PaywallLosingBenefitsFragment fragment = (PaywallLosingBenefitsFragment) this;
            AppComponent appComponent = ((AppComponent2) injector).appComponent;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(fragment, appComponent.draletoAnalyticsManager());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(fragment, (SupportHelper) appComponent.supportHelperProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the parent inflater with a new ContextWrapper on every call.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        boolean hasContext;
        // With retention off, a detached fragment returns null; with it on, the earlier wrapper is
        // still returned.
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
