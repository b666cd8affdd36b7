/*
 * Wires dependency injection into the paywall fragment: attaching wraps the host context in a
 * component-aware ContextWrapper and fills the analytics manager, support helper and paywall
 * share-data repository from the app component. The wrapper is built once, then returned by
 * getContext and used by every inflater clone. inject casts this to PayWallFragment, so only such
 * a subclass can use it.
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
import repository.PaywallShareDataRepository;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class PayWallFragmentBase extends BaseFragment {
    /**
     * Stays set once built; nothing here resets it, so getContext keeps returning the same object.
     */
    public ContextWrapper componentContext;
    public boolean contextRetained;
    /**
     * Flipped before injection runs, so the two onAttach paths together inject once, and a throw
     * during injection is not retried.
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
        ContextWrapper wrapper = this.componentContext;

        boolean sameActivity;
        // Passes on a first attach with no wrapper; otherwise the wrapper's activity must be this
        // exact instance, or checkState below throws.
        if (wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity) {
            sameActivity = true;
        } else {
            sameActivity = false;
        }

        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.inject();
    }

    public final void initComponentContext() {
        if (this.componentContext == null) {
            // super avoids the overridden getContext, which would call this method again.
            Context baseContext = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(baseContext, this);
            this.contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // Fails with ClassCastException unless the component is both a MealsRepository and an
            // AppComponent2.
            MealsRepository injector = (MealsRepository) this.generatedComponent();
            PayWallFragment fragment = (PayWallFragment) this;
            AppComponent appComponent = ((AppComponent2) injector).appComponent;
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(fragment, appComponent.draletoAnalyticsManager());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(fragment, (SupportHelper) appComponent.supportHelperProvider.get());
            fragment.paywallShareDataRepository = (PaywallShareDataRepository) appComponent.dateFormatterProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Every call clones the parent inflater with a new ContextWrapper for this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Context getContext() {
        boolean hasContext;

        // Example: after detach with retention off, super gives null and so does this method; with
        // retention on, the earlier wrapper comes back.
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
