/*
 * Injects a dialog fragment base when it is attached. Attaching builds the context wrapper once
 * and runs inject, which gets the fragment component from generatedComponent, with its manager
 * created lazily under a lock. It then sets a SupportHelper and an analytics tracker taken from
 * the singleton component. Context, inflater and view-model factory requests are then answered
 * with objects tied to this fragment.
 */
package app.listeners;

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

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseDialogFragment;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseDialogFragment_MembersInjector;

import app.di.AppComponent;
import app.di.AppComponent2;
import app.support.SupportHelper;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class BaseHiltDialogFragmentE extends BaseDialogFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    /**
     * Written only after componentContext is set, so a true value means a wrapper exists and
     * getContext returns it even when the base context is already null.
     */
    public boolean contextAvailable;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Turned on before the members are injected, so the injection body runs once per instance
     * whichever onAttach overload calls inject first.
     */
    public boolean injected;

    public BaseHiltDialogFragmentE() {
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Context ctx) {
        super.onAttach(ctx);
        ensureComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentContext;
        boolean sameContext;
        // With no wrapper this is a first attach and passes; with one, it must resolve to the
        // attaching activity, otherwise checkState fails rather than keep a wrapper for another
        // activity.
        if (wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity) {
            sameContext = true;
        } else {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    public final void ensureComponentContext() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(context, this);
            this.contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // double-checked creation of the component manager
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // When there is no base context and the flag is false, as before attach, null is returned
        // without building a wrapper.
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // Requires the component to be a HiltComponentE also castable to AppComponent, and
            // this instance to be a CancelableDialogSheet; a mismatch throws ClassCastException.
            HiltComponentE component = (HiltComponentE)this.generatedComponent();
            CancelableDialogSheet dialog = (CancelableDialogSheet)this;
            AppComponent2 appComponent = ((AppComponent)component).singletonComponent;
            BaseDialogFragment_MembersInjector.injectDraletoUtilsRefactor(dialog, (SupportHelper)appComponent.supportHelperProvider.get());
            BaseDialogFragment_MembersInjector.injectDraletoAnalyticManager(dialog, appComponent.createAnalyticsTracker());
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto a wrapper for this fragment, so views inflated for the
        // dialog get that wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
