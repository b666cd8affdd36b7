/*
 * Base fragment that wraps its host context for Hilt and injects an analytics tracker and a
 * support helper into itself once. Both onAttach overloads call ensureComponentManager before
 * inject. getContext and onGetLayoutInflater hand out the wrapped context, so code and views in
 * the fragment see it instead of the raw host context.
 */
package app.profile.callbacks;

import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ProfileDetailsFragment;

import app.di.AppComponent;
import app.di.FragmentComponentImpl;

import app.support.SupportHelper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltProfileFragment extends BaseFragment {
    /**
     * Built only while null, so the first attach fixes it for the fragment's lifetime.
     */
    public ContextWrapper componentManager;
    /**
     * Read from FragmentGetContextFix when the wrapper is built. When true, getContext still
     * returns the wrapper after the base context has become null.
     */
    public boolean hasHiltContext;
    /**
     * Makes inject a one-time step, so repeated attaches do not inject again.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentManager;
        // The check fails if an earlier attach built the wrapper for a different activity; a first
        // attach, with no wrapper yet, always passes.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureComponentManager();
        inject();
    }

    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment has no base context and hasHiltContext is false;
        // otherwise it builds the wrapper if needed.
        if (super.getContext() == null && !this.hasHiltContext) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }


    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The cast means inject only works when the concrete fragment is a
            // ProfileDetailsFragment; any other subclass throws ClassCastException here.
            ProfileDetailsFragment injectedInstance = (ProfileDetailsFragment) this;
            HiltFragmentComponent lifecycleComponent = (HiltFragmentComponent) generatedComponent();
            AppComponent appComponent = ((FragmentComponentImpl) lifecycleComponent).appComponent;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(injectedInstance, appComponent.createAnalyticsTracker());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(injectedInstance, (SupportHelper) appComponent.supportHelperProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a wrapper around the default one, so views inflated through
        // it get that wrapper as their context.
        return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }
}
