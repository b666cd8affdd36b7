/*
 * Base for MealPlanBuilderDialog that manages its own fragment component and injects SupportHelper
 * and the analytics manager on attach. It builds its FragmentComponentManager lazily and serves it
 * through generatedComponent. Both onAttach overloads create the ContextWrapper before injecting,
 * and the guards keep a repeated call from redoing either step. getDefaultViewModelProviderFactory
 * wraps the default factory through DefaultViewModelFactories.
 */
package app.mealplan;

import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseDialogFragment;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseDialogFragment_MembersInjector;
import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import app.support.SupportHelper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class MealPlanBuilderDialogBase extends BaseDialogFragment implements GeneratedComponentManager {
    /**
     * Read from FragmentGetContextFix with the wrapper; when true, getContext returns the wrapper
     * after the host context is gone.
     */
    public boolean contextCreated;
    public ContextWrapper componentManager;

    /**
     * This is volatile so that a thread seeing it non-null also sees the fully constructed
     * manager.
     */
    public volatile FragmentComponentManager componentHolder;
    /**
     * Private monitor used only to build componentHolder once.
     */
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        createComponentManager();
        inject();
    }

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

        // A retained fragment re-attached to another activity would keep a stale context wrapper.
        Preconditions.checkState(
                componentManager == null
                        || FragmentComponentManager.findActivity(componentManager) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );

        // Reached only when the wrapper is absent or tied to this activity; otherwise checkState
        // throws IllegalStateException.
        createComponentManager();
        inject();
    }

    public final void createComponentManager() {
        if (componentManager == null) {
            componentManager =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    public final Object generatedComponent() {
        // This is double-checked locking: the outer check skips the lock once the manager exists.
        // The inner check stops two racing threads from each creating a manager.
        if (componentHolder == null) {
            synchronized (lock) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        // Every call delegates to the single manager, so all callers get the component it holds.
        return componentHolder.generatedComponent();
    }
    @Nullable
    @Override
    public final Context getContext() {
        // Returns null only while there is no host context and contextCreated is false.
        if (super.getContext() == null && !contextCreated) {
            return null;
        }
        createComponentManager();
        return componentManager;
    }

    @NonNull
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback that getFragmentFactory wraps.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    public final void inject() {
        if (!injected) {
            // The flag is set before the lookups, so an exception in them still leaves later calls
            // as no-ops.
            injected = true;
            // The component must be a DialogComponentEntryPoint and a FragmentComponentImpl, and
            // this must be a MealPlanBuilderDialog; otherwise ClassCastException is thrown.
            DialogComponentEntryPoint mvParent=(DialogComponentEntryPoint) generatedComponent();
            MealPlanBuilderDialog appComponent = (MealPlanBuilderDialog)this;
            SingletonComponentImpl singletonComponent = ((FragmentComponentImpl) mvParent).singletonComponent;
            BaseDialogFragment_MembersInjector.injectDraletoUtilsRefactor(appComponent, (SupportHelper) singletonComponent.draletoUtilsRefactorProvider.get());
            BaseDialogFragment_MembersInjector.injectDraletoAnalyticManager(appComponent, singletonComponent.draletoAnalyticsManager());
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Only the cloned inflater is bound to a component wrapper; the superclass inflater is not
        // changed.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
