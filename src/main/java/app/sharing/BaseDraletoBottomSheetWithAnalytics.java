/*
 * Attach-time injection base for the share sheet: the generated component must implement
 * BottomSheetValidator and AppComponent, and the concrete class must be ShareBottomSheet. Like the
 * other sheet bases, it wraps the host context on the first initHiltContext call, and it creates
 * the component manager lazily under a lock. It injects once per instance. Beyond the four
 * BaseBottomSheet fields, inject also writes the subclass's analyticsManager. getContext, the
 * layout inflater and the default ViewModel factory all route through the same component, so the
 * sheet's views and ViewModels resolve dependencies from one scope.
 */
package app.sharing;

import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.database.migrations.AppPreferences;
import app.di.AppComponent;
import app.di.AppComponent2;
import app.support.SupportHelper;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseDraletoBottomSheetWithAnalytics extends BaseBottomSheet implements GeneratedComponentManager {
    /**
     * Stays null until generatedComponent first runs; volatile so a manager created on another
     * thread is visible without locking.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Lock object used only while creating componentManager.
     */
    public final Object componentLock = new Object();
    public ContextWrapper componentContext;
    /**
     * Decides whether getContext keeps returning the wrapper after the base context has gone null.
     */
    public boolean disableGetContextFix;
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // The Fragment base may already call onAttach(Activity) from inside this call, so the
        // following setup and inject calls are guarded to be harmless on repeat.
        super.onAttach(context);
        initHiltContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes on the first attach, when no wrapper exists yet; a second attach to a different
        // activity throws instead of reusing a wrapper bound to the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initHiltContext();
        inject();
    }

    public final void initHiltContext() {
        if (this.componentContext == null) {
            // Only runs while componentContext is null, so the wrapper always reflects the first
            // base context seen.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // The outer check avoids locking once the manager exists; the inner check inside the lock
        // prevents a second manager when two threads arrive together.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Detached with the fix enabled returns null; with the fix disabled the stored wrapper is
        // still returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        // Also covers calls made before onAttach while a base context exists, building the wrapper
        // on demand.
        initHiltContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        // Set before the casts, so even a failing injection is never attempted twice.
        this.injected = true;
        BottomSheetValidator component = (BottomSheetValidator) generatedComponent();
        // Throws ClassCastException for any subclass that is not ShareBottomSheet.
        ShareBottomSheet shareBottomSheet = (ShareBottomSheet) this;
        AppComponent2 appComponent = ((AppComponent) component).appComponent;
        // The four base fields follow the same order as the other sheet bases: utils helper,
        // analytics manager, preferences, state manager.
        BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(shareBottomSheet, (SupportHelper) appComponent.draletoUtilsRefactorProvider.get());
        BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(shareBottomSheet, appComponent.draletoAnalyticsManager());
        BaseBottomSheet_MembersInjector.injectSharedPreferences(shareBottomSheet, (AppPreferences) appComponent.sharedPreferencesProvider.get());
        BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(shareBottomSheet, (BottomSheetStateManager) appComponent.bottomSheetStateManagerProvider.get());
        // Set after the base fields, from its own draletoAnalyticsManager() call.
        shareBottomSheet.analyticsManager = appComponent.draletoAnalyticsManager();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Returns a clone whose context wraps the inflater's context with this fragment, so
        // inflated views can reach the component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }
}
