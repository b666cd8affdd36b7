package app.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.components.GeneratedComponentOwner;
import app.coroutines.CoroutineUtils;
import app.factories.HiltViewModelFactories;
import app.managers.HiltComponentManager;
import app.managers.HiltContextWrapper;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Base for sheets that wrap their context for Hilt, build the component lazily and inject once per
 * instance.
 */
public abstract class HiltBottomSheetDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentOwner {
    public volatile HiltComponentManager componentManager;
    public final Object componentLock = new Object();
    public HiltContextWrapper componentContext;
    public boolean hasContext;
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
        HiltContextWrapper wrapperContext = componentContext;
        // The wrapper is built once and never replaced, so reattaching to another activity would
        // keep handing out the first activity's context.
        CoroutineUtils.checkState(
          wrapperContext == null || HiltComponentManager.findActivity(wrapperContext) == context,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    public final void ensureComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new HiltContextWrapper(context, this);
            // Once hasContext is true, getContext keeps returning the wrapper even after the host
            // context becomes null.
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * @return the Hilt managed component for this {@link Fragment}.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking; the volatile field makes the unlocked read see a fully built
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new HiltComponentManager(this);
                }
            }
        }

        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !hasContext) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Both onAttach overloads call inject, so this flag limits the work to once per instance.
        if (!injected) {
            injected = true;
            FragmentComponentEntryPoint entryPoint = (FragmentComponentEntryPoint) generatedComponent();
            FragmentHostEntryPoint host = (FragmentHostEntryPoint) this;
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this sheet get a context wrapper tied to it rather than the bare
        // inflater context.
        return localInflater.cloneInContext(new HiltContextWrapper(localInflater, this));
    }

}
