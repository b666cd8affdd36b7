/*
 * Sets up Hilt injection for the exercise-level fragment. Both attach paths create the Hilt
 * context wrapper if it is missing and then inject the analytics manager and the utility helper
 * from the app component. A one-shot flag prevents a second injection. The fragment's context and
 * its layout inflater are routed through Hilt wrappers, so dependencies resolve against the
 * fragment's component.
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
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class ExerciseLevelFragmentBase extends BaseFragment {
    public ContextWrapper componentManager;
    /**
     * Stores the result of FragmentGetContextFix.isFragmentGetContextFixDisabled, which decides
     * whether getContext can return null.
     */
    public boolean analyticsEnabled;
    /**
     * Stays true after the first inject call, so repeated onAttach calls do not inject the members
     * again.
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
        // A stored wrapper tied to another activity means the fragment was re-attached elsewhere,
        // so the check throws IllegalStateException; with no wrapper yet, it passes.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        inject();
    }

    public final void initComponentManager() {
        // Only the first call builds the wrapper and reads the flag; later calls keep both values
        // unchanged.
        if (componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.analyticsEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no host context and the flag false, null is returned; otherwise the Hilt wrapper is
        // made sure to exist and is returned.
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
            // The casts require the generated component to implement CompareViewHolder and
            // AppComponent, and this to be an ExerciseLevelFragment, or a ClassCastException is
            // thrown.
            CompareViewHolder hiltEntryPoint = (CompareViewHolder) generatedComponent();
            ExerciseLevelFragment fragment = (ExerciseLevelFragment) this;
            AppComponent2 compA = ((AppComponent) hiltEntryPoint).component;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(fragment, compA.createAnalyticsTracker());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(fragment, (SupportHelper) compA.utilsRefactorProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a Hilt wrapper, so views inflated for this fragment resolve
        // dependencies through it.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
