/*
 * Hilt support for a bottom sheet dialog fragment. Each onAttach builds the context wrapper from
 * the component manager. Once for each instance, it also fetches the lazily built fragment
 * component, which must be an AnalyticsTracker, while this object must be a DialogSheet.
 * getContext and the layout inflater return wrapped contexts, and view models come from Hilt's
 * fragment factory around the default factory.
 */
package app.ui.sheet;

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


import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiltBottomSheetDialog extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentManager;
    public boolean hasContext;
    public volatile FragmentComponentManager componentHolder;
    public final Object lock;
    public boolean injected;

    public HiltBottomSheetDialog() {
        super();
        this.lock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentManager();
        // injected is set before the component is fetched, so both onAttach overloads share one
        // guard.
        if(!this.injected) {
            this.injected = true;
            // Either cast throws ClassCastException if the component or this object has another
            // type. getClass only checks that the component is not null.
            AnalyticsTracker component = (AnalyticsTracker)this.generatedComponent();
            DialogSheet sheet = (DialogSheet)this;
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentManager;
        // A reattach must be to the activity the existing wrapper was built from, or this check
        // throws.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentManager();
        if(!this.injected) {
            this.injected = true;
            AnalyticsTracker component = (AnalyticsTracker)this.generatedComponent();
            DialogSheet sheet = (DialogSheet)this;
            component.getClass();
        }
    }

    public final void ensureComponentManager() {
        if(this.componentManager == null) {
            // Uses the base context, because this class's getContext would call back into this
            // method and recurse.
            Context context = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
            this.hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override  // app.hilt.components.GeneratedComponentManager
    public final Object generatedComponent() {
        // The volatile field is read without the lock and checked again under it, so only one
        // FragmentComponentManager is created.
        if(this.componentHolder == null) {
            Object lockObject = this.lock;
            synchronized(lockObject) {
                if(this.componentHolder == null) {
                    this.componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no base context and the flag false, this returns null rather than wrapping a null
        // context.
        if(super.getContext() == null && !this.hasContext) {
            return null;
        }
        this.ensureComponentManager();
        return this.componentManager;
    }

    @Override  // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapped context, so inflated views resolve this fragment's
        // component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
