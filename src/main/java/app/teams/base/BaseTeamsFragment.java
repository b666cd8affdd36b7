/*
 * Hilt base for TeamsOnboardingFragment: after attach it wraps the platform context once and
 * injects the analytics manager and support helper from the singleton component. Both onAttach
 * overloads and inject share the injected flag, so injection happens only on the first of them.
 * getContext and onGetLayoutInflater return Hilt wrappers so lookups resolve through the
 * fragment's component.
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
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsOnboardingFragment;

import android.content.ContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseTeamsFragment extends BaseFragment {
    public ContextWrapper componentContext;
    /**
     * If true, getContext still returns the wrapper after the platform context becomes null.
     */
    public boolean contextAttached;
    /**
     * Guards the two member injections; it is set before they run.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // Called first so super.getContext is available to initComponentContext.
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            // Throws ClassCastException unless the component is both a FragmentActionLambda and an
            // AppComponent and this is a TeamsOnboardingFragment.
            FragmentActionLambda fragmentActionLambda = (FragmentActionLambda) generatedComponent();
            TeamsOnboardingFragment teamsOnboardingFragment = (TeamsOnboardingFragment) this;
            AppSingletonComponent singletonComponent = ((AppComponent) fragmentActionLambda).singletonComponent;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(teamsOnboardingFragment, singletonComponent.analyticsManager());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(teamsOnboardingFragment, (SupportHelper) singletonComponent.supportHelperProvider.get());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper hiltContextWrapper = this.componentContext;
        // Fails with IllegalStateException when the fragment was attached before to a different
        // activity.
        Preconditions.checkState(hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            FragmentActionLambda fragmentActionLambda = (FragmentActionLambda) generatedComponent();
            TeamsOnboardingFragment teamsOnboardingFragment = (TeamsOnboardingFragment) this;
            AppSingletonComponent singletonComponent = ((AppComponent) fragmentActionLambda).singletonComponent;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(teamsOnboardingFragment, singletonComponent.analyticsManager());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(teamsOnboardingFragment, (SupportHelper) singletonComponent.supportHelperProvider.get());
        }
    }

    public final void initComponentContext() {
        // Built only once; a later platform context does not replace it.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // Reads the Hilt flag from the platform context; when the fix is disabled,
            // contextAttached is true and getContext never returns null once the wrapper exists.
            this.contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Null only while detached with the context fix enabled; otherwise the cached wrapper.
        if (super.getContext() == null && !this.contextAttached) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final void inject() {
        // Early return keeps injection to one run across inject and both onAttach overloads.
        if (this.injected) {
            return;
        }
        this.injected = true;
        FragmentActionLambda fragmentActionLambda = (FragmentActionLambda) generatedComponent();
        TeamsOnboardingFragment teamsOnboardingFragment = (TeamsOnboardingFragment) this;
        AppSingletonComponent singletonComponent = ((AppComponent) fragmentActionLambda).singletonComponent;
        BaseFragment_MembersInjector.injectDraletoAnalyticsManager(teamsOnboardingFragment, singletonComponent.analyticsManager());
        BaseFragment_MembersInjector.injectDraletoUtilsRefactor(teamsOnboardingFragment, (SupportHelper) singletonComponent.supportHelperProvider.get());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // A new ContextWrapper wraps the inflater on every call. componentContext is not reused here.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
