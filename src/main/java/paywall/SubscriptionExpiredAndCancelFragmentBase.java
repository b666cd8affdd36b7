/*
 * Adds injection to the subscription expired-and-cancel fragment: on attach the host context is
 * wrapped in a component-aware ContextWrapper, and the analytics manager and support helper come
 * from the app component. The wrapper is created once and then used by getContext and every
 * inflater clone. inject casts this to SubscriptionExpiredAndCancelFragment, so only that subclass
 * can use it.
 */
package paywall;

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
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.SubscriptionExpiredAndCancelFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class SubscriptionExpiredAndCancelFragmentBase extends BaseFragment {
    /**
     * Kept for the fragment's life once built, so getContext never hands out a second wrapper.
     */
    public ContextWrapper componentContext;
    public boolean contextRetained;
    /**
     * Set first in inject, so any number of attach calls inject only once.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        this.inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Assumed true and cleared only when an existing wrapper's activity is a different
        // instance.
        boolean sameActivity = true;
        ContextWrapper wrapper = this.componentContext;
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        }

        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.inject();
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // super avoids recursion, because the overridden getContext calls this method.
            Context baseContext = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(baseContext, this);
            this.contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // Unless the component implements both the type cast here and AppComponent2,
            // ClassCastException is thrown.
            DraletoAnalyticsManager injector = (DraletoAnalyticsManager) this.generatedComponent();
            SubscriptionExpiredAndCancelFragment fragment = (SubscriptionExpiredAndCancelFragment) this;
            AppComponent appComponent = ((AppComponent2) injector).appComponent;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(fragment, appComponent.draletoAnalyticsManager());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(fragment, (SupportHelper) appComponent.supportHelperProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Every call makes a new ContextWrapper around the parent inflater.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        boolean hasContext;
        // Null only when the platform context is null and contextRetained is false.
        if (super.getContext() == null && !this.contextRetained) {
            hasContext = false;
        } else {
            hasContext = true;
        }

        if (!hasContext) {
            return null;
        } else {
            this.initComponentContext();
            return this.componentContext;
        }
    }
}
