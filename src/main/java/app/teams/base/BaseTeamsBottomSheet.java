/*
 * Hilt base for a bottom sheet that, on first attach, builds a fragment component and injects four
 * members into the TeamsInterestFragment subclass from the singleton component. Both onAttach
 * overloads and inject share the injected flag, so injection runs once whichever comes first.
 * getContext and onGetLayoutInflater hand out Hilt context wrappers so lookups see the fragment's
 * component. The component is created lazily under a lock; the context wrapper is created once,
 * after the platform context exists.
 */
package app.teams.base;

import dagger.hilt.internal.Preconditions;
import android.content.ContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.AppComponent;
import app.di.AppSingletonComponent;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager;
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsInterestFragment;

import app.support.SupportHelper;
import app.database.migrations.AppPreferences;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseTeamsBottomSheet extends BaseBottomSheet implements GeneratedComponentManager {
    /**
     * Created on the first generatedComponent call; volatile so the unlocked first check in
     * generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager component;
    /**
     * Wrapper around the platform context, built once by initComponentContext and then reused by
     * getContext.
     */
    public ContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper even after the platform context is gone.
     */
    public boolean contextAttached;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so a second attach or an inject call does nothing.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // super.onAttach runs first so super.getContext is non-null when initComponentContext
        // wraps it.
        super.onAttach(context);
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            // The component must also be an AppComponent and this must be a TeamsInterestFragment;
            // either cast fails with ClassCastException otherwise.
            TeamsInterestComponent teamsInterestComponent = (TeamsInterestComponent) generatedComponent();
            TeamsInterestFragment teamsInterestFragment = (TeamsInterestFragment) this;
            AppSingletonComponent singletonComponent = ((AppComponent) teamsInterestComponent).singletonComponent;
            BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(teamsInterestFragment, (SupportHelper) singletonComponent.supportHelperProvider.get());
            BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(teamsInterestFragment, singletonComponent.analyticsManager());
            BaseBottomSheet_MembersInjector.injectSharedPreferences(teamsInterestFragment, (AppPreferences) singletonComponent.appPreferencesProvider.get());
            BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(teamsInterestFragment, (BottomSheetStateManager) singletonComponent.bottomSheetStateManagerProvider.get());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper hiltContextWrapper = this.componentContext;
        // Passes on first attach (no wrapper yet) or when the wrapper's activity is this same
        // activity; a fragment reattached to another activity throws IllegalStateException.
        Preconditions.checkState(hiltContextWrapper == null || FragmentComponentManager.findActivity(hiltContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        if (!this.injected) {
            this.injected = true;
            TeamsInterestComponent teamsInterestComponent = (TeamsInterestComponent) generatedComponent();
            TeamsInterestFragment teamsInterestFragment = (TeamsInterestFragment) this;
            AppSingletonComponent singletonComponent = ((AppComponent) teamsInterestComponent).singletonComponent;
            BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(teamsInterestFragment, (SupportHelper) singletonComponent.supportHelperProvider.get());
            BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(teamsInterestFragment, singletonComponent.analyticsManager());
            BaseBottomSheet_MembersInjector.injectSharedPreferences(teamsInterestFragment, (AppPreferences) singletonComponent.appPreferencesProvider.get());
            BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(teamsInterestFragment, (BottomSheetStateManager) singletonComponent.bottomSheetStateManagerProvider.get());
        }
    }

    public final void initComponentContext() {
        // Runs once: later calls keep the first wrapper even if the platform context changes.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once built, the inner one stops
        // two threads from each creating a manager.
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when detached and the context fix is on; otherwise it makes sure the
        // wrapper exists and returns it.
        if (super.getContext() == null && !this.contextAttached) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt supply view models, falling back to the superclass's default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Same once-only injection as both onAttach overloads; after any of the three has run, the
     * others skip it.
     */
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            TeamsInterestComponent teamsInterestComponent = (TeamsInterestComponent) generatedComponent();
            TeamsInterestFragment teamsInterestFragment = (TeamsInterestFragment) this;
            AppSingletonComponent singletonComponent = ((AppComponent) teamsInterestComponent).singletonComponent;
            BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(teamsInterestFragment, (SupportHelper) singletonComponent.supportHelperProvider.get());
            BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(teamsInterestFragment, singletonComponent.analyticsManager());
            BaseBottomSheet_MembersInjector.injectSharedPreferences(teamsInterestFragment, (AppPreferences) singletonComponent.appPreferencesProvider.get());
            BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(teamsInterestFragment, (BottomSheetStateManager) singletonComponent.bottomSheetStateManagerProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each call wraps the inflater in a new ContextWrapper rather than reusing componentContext.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
