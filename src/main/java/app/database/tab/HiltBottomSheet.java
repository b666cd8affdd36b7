/*
 * Hilt base for a bottom sheet that builds its dependency component lazily and injects the sheet's
 * shared dependencies when it attaches. Either onAttach variant first wraps the host context, then
 * injects. Injection pulls a support helper, an analytics tracker, preferences and a sheet state
 * manager from the app component. getContext and onGetLayoutInflater both hand out wrapped
 * contexts, so lookups through them reach the component.
 */
package app.database.tab;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager;
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment;

import app.di.AppComponent;
import app.di.AppComponent2;
import app.database.migrations.AppPreferences;
import app.support.SupportHelper;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiltBottomSheet extends BaseBottomSheet
        implements GeneratedComponentManager<Object> {
    /**
     * Monitor that guards the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Volatile, so a thread that sees a non-null value also sees the fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper componentContext;
    /**
     * Read by getContext to decide whether to return the wrapper even when the base context is
     * null.
     */
    public boolean hasContext;
    /**
     * Set before injection starts, so repeated attaches inject only once.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // Re-attaching is allowed only to the same activity the existing wrapper belongs to. A
        // different activity fails the check and throws IllegalStateException.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should"
                        + " not be retained.");

        initContext();
        inject();
    }

    public final void initContext() {
        // The wrapper and the flag are created once; later calls keep the first wrapper.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when the base context is missing and the flag is false. Otherwise it
        // makes sure the wrapper exists and returns it.
        if (super.getContext() == null && !hasContext) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default factory, so view models can be created with
        // injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    // Injects the base bottom sheet's dependencies only once.
    public final void inject() {
        if (!injected) {
            injected = true;
            CountCaloriesTutorialResumeBinding hiltEntryPoint =
                    ((CountCaloriesTutorialResumeBinding) generatedComponent());
            // The concrete instance must be a DatabaseFragment, or this cast throws
            // ClassCastException.
            DatabaseFragment unsafeCasted = (DatabaseFragment) this;
            AppComponent2 component = ((AppComponent) hiltEntryPoint).component;
            BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(unsafeCasted, (SupportHelper) component.supportHelperProvider.get());
            BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(unsafeCasted, component.createAnalyticsTracker());
            BaseBottomSheet_MembersInjector.injectSharedPreferences(unsafeCasted, (AppPreferences) component.sharedPreferences.get());
            BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(unsafeCasted, (BottomSheetStateManager) component.bottomSheetStateManagerProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a wrapped context, so the views it inflates see the
        // component-aware context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
