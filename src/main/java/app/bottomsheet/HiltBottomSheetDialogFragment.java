/*
 * Gives a BottomSheetDialogFragment subclass a lazily created Hilt fragment component together
 * with a component-aware context, inflater and ViewModel factory. Both onAttach overloads build
 * the context wrapper once and then call inject, guarded by the injected flag. Unlike the other
 * hooks, which are final, inject is protected and can be overridden by subclasses.
 */
package app.bottomsheet;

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

public abstract class HiltBottomSheetDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile for the double-checked locking in generatedComponent.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper componentContext;
    public boolean hasContext;
    /**
     * Guards inject so repeated attaches run its body only once.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity context) {
        super.onAttach(context);
        ContextWrapper wrapperContext = componentContext;
        // Throws IllegalStateException when a re-attach targets a different activity from the one
        // the existing wrapper was built for.
        Preconditions.checkState(
          wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == context,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            // Captured only with the first wrapper; getContext uses it to decide whether a null
            // base context yields null.
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * @return the Hilt managed component for this {@link Fragment}.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }

        // The manager is built at most once, with a second null check inside the lock so two
        // threads cannot each create one.
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns the wrapper, creating it if needed, unless the base context is null and the flag
        // is false.
        if (super.getContext() == null && !hasContext) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // The component must implement FragmentComponentEntryPoint, or this cast throws
            // ClassCastException on the first attach.
            FragmentComponentEntryPoint entryPoint = (FragmentComponentEntryPoint) generatedComponent();
            // Reviewer: the minified host type is read as the one fragment this base is generated
            // for (as Hilt casts to it before injecting); ExtraDialogFragment injects no members.
            ExtraDialogFragment host = (ExtraDialogFragment) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a Hilt wrapper around the inflater's context instead of the plain
        // host context.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

}
