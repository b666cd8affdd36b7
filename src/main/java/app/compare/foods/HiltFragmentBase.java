/*
 * Hilt plumbing for CompareFoodFragment on top of BaseFragment. Attaching first creates a context
 * wrapper through initComponentManager, then injects the analytics manager and the utils helper
 * from the application component, at most once. getContext and the layout inflater hand out that
 * wrapper. The component comes from generatedComponent, which this class inherits rather than
 * defines.
 */
package app.compare.foods;

import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.AppComponent;
import app.di.AppComponent2;
import app.support.SupportHelper;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt base of CompareFoodFragment: wraps the fragment context and injects its members.
 */
public abstract class HiltFragmentBase extends BaseFragment {

    /**
     * Null until initComponentManager first runs, then kept even if the fragment attaches again.
     */
    public ContextWrapper contextWrapper;

    public boolean componentInjected = false;

    /**
     * Stored with the wrapper; when true, getContext returns the wrapper even after the superclass
     * context becomes null.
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
        // A repeat attach passes only when FragmentComponentManager.findActivity of the existing wrapper returns this same
        // activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        inject();
    }

    @Override
    public final Context getContext() {
        // Example: after detach with contextAvailable false, callers get null rather than the old
        // wrapper.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        initComponentManager();
        return this.contextWrapper;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a wrapper built from the inflater rather than the plain context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void inject() {
        if (!this.componentInjected) {
            // Set before the members are injected, so a failed attempt is not repeated on a later
            // attach.
            this.componentInjected = true;
            // This needs the inherited component to implement
            // CompareFoodFragment_GeneratedInjector and extend AppComponent2, and this object to
            // be a CompareFoodFragment, or the casts throw.
            CompareFoodFragment_GeneratedInjector injector = (CompareFoodFragment_GeneratedInjector) this.generatedComponent();
            CompareFoodFragment fragment = (CompareFoodFragment) this;
            AppComponent appComponent = ((AppComponent2) injector).appComponent;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(fragment, appComponent.draletoAnalyticsManager());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(fragment, (SupportHelper) appComponent.draletoUtilsProvider.get());
        }
    }
}
