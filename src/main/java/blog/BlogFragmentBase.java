/*
 * Base for the blog fragment that wires in Hilt dependency injection. It wraps the framework
 * context in a component-aware context, creates the fragment component once on first request,
 * routes default ViewModel factories through Hilt and gives layout inflaters the wrapped context.
 * Injection runs on the first onAttach only, guarded by a flag, and expects the component to be a
 * BlogFragmentInjector.
 */
package blog;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import com.dalrivo.technologies.Draleto.refactor.ui.universalSearch.BlogFragment;


import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class BlogFragmentBase extends Fragment implements GeneratedComponentManager<Object> {

    public FragmentContextWrapper componentContext;
    public boolean hasContext;
    /**
     * volatile so that the unsynchronized first null check in generatedComponent sees a fully
     * built manager published by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // While the framework context is null, null comes back unless hasContext was set by an
        // earlier initContext; otherwise the wrapper is ensured and returned in place of the raw
        // context.
        if (super.getContext() == null && !hasContext) {
            return null;
        }
        initContext();
        return componentContext;
    }

    public final void initContext() {
        // The wrapper is built once and reused afterwards; onAttach rejects reattachment to a
        // different activity, which would leave it stale.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = (FragmentContextWrapper) FragmentComponentManager.createContextWrapper(context, this);
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer test skips the lock once the manager exists, the inner
        // one stops two threads that both saw null from creating two managers.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper contextWrapper = componentContext;
        // A fragment reattached to another activity would keep a wrapper tied to the old one, so
        // this fails fast with IllegalStateException instead.
        Preconditions.checkState(contextWrapper == null
                || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        if (!injected) {
            injected = true;
            // The cast requires the generated component to implement BlogFragmentInjector.
            BlogFragmentInjector fragmentInjector = (BlogFragmentInjector) generatedComponent();
            BlogFragment frag = (BlogFragment) this;
            fragmentInjector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            injected = true;
            BlogFragmentInjector fragmentInjector = (BlogFragmentInjector) generatedComponent();
            BlogFragment frag = (BlogFragment) this;
            fragmentInjector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater around the wrapped context makes views inflated by this fragment
        // receive the component-aware context.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }
}
