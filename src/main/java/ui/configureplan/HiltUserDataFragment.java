/*
 * Attaches the user-data fragment to Hilt. Either onAttach overload creates the component context
 * wrapper on first use and then calls inject, which sets the analytics manager and the utility
 * object once, guarded by the injected flag. getContext and onGetLayoutInflater expose the wrapper
 * to code that works through the fragment's context.
 */
package ui.configureplan;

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
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.UserDataFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltUserDataFragment extends BaseFragment {
    public ContextWrapper componentContextWrapper;
    /**
     * Whether the getContext fix is disabled; it decides what getContext returns after detachment.
     */
    public boolean contextFlag;
    /**
     * Flipped on the first inject call so that members are set only once.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContextWrapper;
        // A retained instance reattached to a different activity fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    public final void initComponentContext() {
        if (this.componentContextWrapper == null) {
            // Built from the host context the first time only.
            this.componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // null when detached with the fix enabled; otherwise the wrapper.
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
            // Casts the component through AnimationSpec to AppComponent; the cast of this requires
            // a UserDataFragment.
            AnimationSpec animationSpec = (AnimationSpec) generatedComponent();
            UserDataFragment userDataFragment = (UserDataFragment) this;
            AppComponent2 appComponent = ((AppComponent) animationSpec).appComponent;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(userDataFragment, appComponent.createAnalyticsTracker());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(userDataFragment, (SupportHelper) appComponent.draletoUtilsRefactorProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a component wrapper for the inflated views.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
