/*
 * Hilt base for TeamsUserProfileFragment with the same attach flow as the other teams fragments:
 * wrap the platform context once, then inject the analytics manager and support helper a single
 * time. The injected flag is shared by both onAttach overloads and inject, so whichever runs first
 * does the work. getContext and onGetLayoutInflater give out Hilt wrappers tied to this fragment.
 */
package app.teams.base;

import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.AppComponent;
import app.di.AppSingletonComponent;

import app.support.SupportHelper;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsUserProfileFragment;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseTeamsProfileFragment extends BaseFragment {
    public ContextWrapper componentContext;
    /**
     * True when the Hilt context fix is disabled; then getContext keeps returning the wrapper
     * after detach.
     */
    public boolean contextAttached;
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // Platform attach must finish before the wrapper is built from super.getContext.
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Casts assume the component implements TeamsComponent and AppComponent and that this
            // is a TeamsUserProfileFragment; a mismatch throws ClassCastException.
            TeamsComponent teamsComponent = (TeamsComponent) generatedComponent();
            TeamsUserProfileFragment teamsUserProfileFragment = (TeamsUserProfileFragment) this;
            AppSingletonComponent singletonComponent = ((AppComponent) teamsComponent).singletonComponent;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(teamsUserProfileFragment, singletonComponent.analyticsManager());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(teamsUserProfileFragment, (SupportHelper) singletonComponent.supportHelperProvider.get());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper hiltContextWrapper = this.componentContext;
        // A null wrapper means first attach; otherwise the wrapper must lead back to this same
        // activity or IllegalStateException is thrown.
        Preconditions.checkState(hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            TeamsComponent teamsComponent = (TeamsComponent) generatedComponent();
            TeamsUserProfileFragment teamsUserProfileFragment = (TeamsUserProfileFragment) this;
            AppSingletonComponent singletonComponent = ((AppComponent) teamsComponent).singletonComponent;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(teamsUserProfileFragment, singletonComponent.analyticsManager());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(teamsUserProfileFragment, (SupportHelper) singletonComponent.supportHelperProvider.get());
        }
    }

    public final void initComponentContext() {
        // Only the first call builds the wrapper; later calls return at once.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Detached with the fix on gives null; in every other case the wrapper is built if needed
        // and returned.
        if (super.getContext() == null && !this.contextAttached) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final void inject() {
        // Any earlier onAttach or inject already did the injection.
        if (this.injected) {
            return;
        }
        this.injected = true;
        TeamsComponent teamsComponent = (TeamsComponent) generatedComponent();
        TeamsUserProfileFragment teamsUserProfileFragment = (TeamsUserProfileFragment) this;
        AppSingletonComponent singletonComponent = ((AppComponent) teamsComponent).singletonComponent;
        BaseFragment_MembersInjector.injectDraletoAnalyticsManager(teamsUserProfileFragment, singletonComponent.analyticsManager());
        BaseFragment_MembersInjector.injectDraletoUtilsRefactor(teamsUserProfileFragment, (SupportHelper) singletonComponent.supportHelperProvider.get());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The clone inflates views with a Hilt wrapper around the inflater's own context, so those
        // views resolve through this fragment's component.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater in a fresh ContextWrapper per call instead of reusing componentContext.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
