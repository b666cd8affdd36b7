/*
 * Base for MealPlanBuilderDayFragment that wraps its context for the fragment component and
 * injects four members when it attaches. The injected members are the analytics manager,
 * SupportHelper, planUtils and permissionsManager. Both onAttach overloads create the
 * ContextWrapper before injecting; the null check and the injected flag make repeated calls
 * no-ops. getContext returns the wrapper.
 */
package app.mealplan;

import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment_MembersInjector;
import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import app.support.SupportHelper;
import utils.PlanUtils;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class MealPlanBuilderCoreBase extends BaseFragment {
    /**
     * Taken from FragmentGetContextFix when the wrapper is made; when true, getContext keeps
     * returning the wrapper after detach.
     */
    public boolean contextCreated;
    /**
     * Null until a host context is first available, then fixed for the fragment's life.
     */
    public ContextWrapper componentManager;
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

        // Only reached when the existing wrapper, if any, belongs to this activity; otherwise
        // checkState throws IllegalStateException first.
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

    @Nullable
    @Override
    public final Context getContext() {
        // Example: with no host context and contextCreated false, the result is null instead of a
        // wrapper around a missing base.
        if (super.getContext() == null && !contextCreated) {
            return null;
        }
        createComponentManager();
        return componentManager;
    }


    @Override
    public final void inject() {
        if (!injected) {
            // The flag is set before any lookup, so a failure part-way does not cause a second
            // injection attempt.
            injected = true;
            // The component must be a WeekDaysFragmentComponent that is also a
            // FragmentComponentImpl, and this must be a MealPlanBuilderDayFragment; otherwise
            // ClassCastException is thrown.
            WeekDaysFragmentComponent appComponent = (WeekDaysFragmentComponent) generatedComponent();
            MealPlanBuilderDayFragment mvParent = (MealPlanBuilderDayFragment) this;
            SingletonComponentImpl singletonComponent = ((FragmentComponentImpl) appComponent).singletonComponent;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(mvParent, singletonComponent.draletoAnalyticsManager());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(mvParent, (SupportHelper) singletonComponent.draletoUtilsRefactorProvider.get());
            // Unlike the other bases, these two fields are assigned directly from the singleton
            // component's providers.
            mvParent.planUtils = (PlanUtils) singletonComponent.planUtilsProvider.get();
            mvParent.permissionsManager = singletonComponent.permissionCheckerProvider.get();
        }
    }

    @NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
