/*
 * Hilt plumbing for CompareFoodsPickerFragment, built on BaseBottomSheet. Attaching creates a
 * context wrapper tied to the fragment, then injects four base members from the application
 * component, at most once. getContext and the layout inflater expose that lazily made wrapper.
 * generatedComponent builds the component manager on first use under a lock. inject assumes the
 * wrapper step ran first and that this object is a CompareFoodsPickerFragment.
 */
package app.compare.foods;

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

/**
 * Hilt base of CompareFoodsPickerFragment: wraps the fragment context and injects its members.
 */
public abstract class HiltBottomSheetImpl extends BaseBottomSheet implements GeneratedComponentManager {

    /**
     * Created on the first initComponentManager call and kept for the fragment's lifetime, even
     * across later attaches.
     */
    public ContextWrapper contextWrapper;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean componentInjected = false;

    /**
     * Set at the same moment as the wrapper; when true, getContext still returns the wrapper after
     * the superclass context becomes null.
     */
    public boolean contextAvailable;

    public final void initComponentManager() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context activity) {
        super.onAttach(activity);
        initComponentManager();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A later attach passes only when FragmentComponentManager.findActivity of the existing wrapper returns this same
        // activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        inject();
    }

    @Override
    public final Context getContext() {
        // Example: once detached with contextAvailable false, the method returns null instead of
        // the old wrapper.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        initComponentManager();
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapper around the inflater's context, so inflated views
        // see that wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The volatile check avoids locking once the manager is built; the inner check keeps
        // concurrent first calls from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void inject() {
        if (!this.componentInjected) {
            // Marking injected before the work means a throw during injection leaves the members
            // unset and is not retried.
            this.componentInjected = true;
            // The casts require the component to implement the picker's injector and extend
            // AppComponent2, and this to be a CompareFoodsPickerFragment, otherwise a
            // ClassCastException follows.
            CompareFoodsPickerFragment_GeneratedInjector injector = (CompareFoodsPickerFragment_GeneratedInjector) this.generatedComponent();
            CompareFoodsPickerFragment fragment = (CompareFoodsPickerFragment) this;
            AppComponent appComponent = ((AppComponent2) injector).appComponent;
            BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(fragment, (SupportHelper) appComponent.draletoUtilsProvider.get());
            BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(fragment, appComponent.draletoAnalyticsManager());
            BaseBottomSheet_MembersInjector.injectSharedPreferences(fragment, (AppPreferences) appComponent.sharedPreferencesProvider.get());
            BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(fragment, (BottomSheetStateManager) appComponent.bottomSheetStateManagerProvider.get());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is kept as the delegate that Hilt's fragment factory falls back
        // to.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
