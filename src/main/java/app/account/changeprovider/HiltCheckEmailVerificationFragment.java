/*
 * Attaches the check-email-verification fragment to Hilt. Both onAttach overloads build the
 * component context wrapper on first use and then run inject. inject fills the analytics manager
 * and the utility object exactly once, guarded by the injected flag. getContext returns that
 * wrapper while the fragment is attached, and onGetLayoutInflater clones the inflater into a
 * wrapper of its own.
 */
package app.account.changeprovider;

import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.CheckYourEmailVerificationFragment;

import app.di.AppComponent;
import app.di.AppComponent2;
import app.support.SupportHelper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltCheckEmailVerificationFragment extends BaseFragment {
    /**
     * Guards inject so that a second onAttach call does not replace the members already set.
     */
    public boolean injected = false;
    public ContextWrapper componentContextWrapper;
    /**
     * True when the getContext fix is disabled; getContext then returns the wrapper even after
     * detachment.
     */
    public boolean contextFlag;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextAppWrapper = this.componentContextWrapper;
        // Allows a repeated attach only to the activity the existing wrapper was built for.
        Preconditions.checkState(componentContextAppWrapper == null || FragmentComponentManager.findActivity(componentContextAppWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    public final void initComponentContext() {
        if (this.componentContextWrapper == null) {
            // The wrapper is built from the base context on the first attach and kept for later
            // calls.
            this.componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Detached with the fix enabled yields null; otherwise the wrapper is created if needed
        // and returned.
        if (super.getContext() == null && !this.contextFlag) {
            return null;
        }
        initComponentContext();
        return this.componentContextWrapper;
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The component is cast through CompareViewHolder to AppComponent to reach
            // appComponent. The cast of this throws for anything but
            // CheckYourEmailVerificationFragment.
            CompareViewHolder compareViewHolder = (CompareViewHolder) generatedComponent();
            CheckYourEmailVerificationFragment fragment = (CheckYourEmailVerificationFragment) this;
            AppComponent2 appComponent = ((AppComponent) compareViewHolder).appComponent;
            // Only two base-fragment members are injected here: a newly created analytics tracker
            // and the provider's utility object.
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(fragment, appComponent.createAnalyticsTracker());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(fragment, (SupportHelper) appComponent.draletoUtilsRefactorProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a component wrapper, so inflated views see the Hilt context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
