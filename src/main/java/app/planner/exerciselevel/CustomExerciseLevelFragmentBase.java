/*
 * Sets up Hilt injection for the custom exercise-level fragment. On either onAttach overload it
 * first makes sure a Hilt context wrapper exists, then injects the analytics manager and the
 * utility helper from the app component. The injected flag keeps that injection to a single run
 * even when attach happens again. getContext and onGetLayoutInflater both hand out Hilt-wrapped
 * contexts, so lookups and inflated views go through the fragment's component.
 */
package app.planner.exerciselevel;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.support.SupportHelper;
import app.di.AppComponent;
import app.di.AppComponent2;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.CustomExerciseLevelFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class CustomExerciseLevelFragmentBase extends BaseFragment {
    public ContextWrapper componentManager;
    /**
     * Set from FragmentGetContextFix.isFragmentGetContextFixDisabled; getContext uses it to decide
     * whether a missing host context yields null.
     */
    public boolean analyticsEnabled;
    /**
     * Guards inject so the members are injected only once per fragment instance, even if onAttach
     * runs more than once.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentManager;
        // The check passes on the first attach, when the wrapper is still null, and also on a
        // re-attach to the same activity; it fails if the existing wrapper points at a different
        // activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        inject();
    }

    public final void initComponentManager() {
        // The wrapper is created only once and reused afterwards, which is why onAttach(Activity)
        // compares the activity stored in it.
        if (componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.analyticsEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Without a host context, null is returned unless the flag is set; in that case
        // initComponentManager runs and the wrapper is returned.
        if (super.getContext() == null && !analyticsEnabled) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            // The component is cast to HiltBaseBottomSheetHost and then to AppComponent, and this
            // to CustomExerciseLevelFragment; any other concrete subclass fails here with
            // ClassCastException.
            HiltBaseBottomSheetHost hiltEntryPoint = (HiltBaseBottomSheetHost) generatedComponent();
            CustomExerciseLevelFragment fragment = (CustomExerciseLevelFragment) this;
            AppComponent2 compA = ((AppComponent) hiltEntryPoint).component;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(fragment, compA.createAnalyticsTracker());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(fragment, (SupportHelper) compA.utilsRefactorProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a Hilt wrapper gives views inflated for this fragment the
        // fragment's component context instead of the plain activity one.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
