/*
 * Sets up injection for the restore-setup meal-plan paywall fragment: attaching wraps the host
 * context in a component-aware ContextWrapper and fills the analytics manager and support helper
 * from the app component. The wrapper is built once and reused by getContext and by each inflater
 * clone. Since inject casts this to PaywallRestoreSetupMealPlanFragment, only that subclass can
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
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallRestoreSetupMealPlanFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class PaywallRestoreSetupMealPlanFragmentBase extends BaseFragment {
    /**
     * Built on first need and never reset here, so getContext keeps returning this one object.
     */
    public ContextWrapper componentContext;
    public boolean contextRetained;
    /**
     * Turned on before fields are set, so repeated attach calls inject once and a throw is not
     * retried.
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

        boolean sameActivity;
        ContextWrapper wrapper = this.componentContext;
        // Passes when no wrapper exists yet; a wrapper tied to another activity instance fails
        // checkState below.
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
            // Read via super to avoid looping through the overridden getContext.
            Context baseContext = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(baseContext, this);
            this.contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // Throws ClassCastException unless the component is both a RestoreSetupComponent and
            // an AppComponent2.
            RestoreSetupComponent injector = (RestoreSetupComponent) this.generatedComponent();
            PaywallRestoreSetupMealPlanFragment fragment = (PaywallRestoreSetupMealPlanFragment) this;
            AppComponent appComponent = ((AppComponent2) injector).appComponent;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(fragment, appComponent.draletoAnalyticsManager());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(fragment, (SupportHelper) appComponent.supportHelperProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Every call clones the parent inflater with a new ContextWrapper for this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        boolean hasContext;
        // After detach this returns null if retention is off, and the earlier wrapper if it is on.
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
