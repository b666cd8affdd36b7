/*
 * Hilt-style base for a bottom sheet: on attach it wraps the host context, lazily builds a
 * FragmentComponentManager, and injects the sheet's dependencies from the app component once. The
 * context wrapper, the component and the injected flag are per-instance state that onAttach,
 * getContext, onGetLayoutInflater and generatedComponent share. super.onAttach has to run before
 * initContextWrapper so that super.getContext() is available to wrap, and inject then relies on
 * generatedComponent.
 */
package app.melvera;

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

import app.database.migrations.AppPreferences;
import app.di.AppComponent;
import app.di.AppComponent2;
import app.support.SupportHelper;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager;
import com.dalrivo.technologies.Draleto.refactor.core.bases.DraletoCoachSharedDataRepository;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class CoachBottomSheet extends BaseBottomSheet implements GeneratedComponentManager<Object> {
    /**
     * Created once by initContextWrapper and then reused; getContext and the attach check both
     * read it.
     */
    public ContextWrapper contextWrapper;
    /**
     * Copied from FragmentGetContextFix when the wrapper is made; when true, getContext keeps
     * returning the wrapper even after the fragment's own context becomes null.
     */
    public boolean contextAvailable;
    /**
     * Volatile so the unlocked first check in generatedComponent sees a fully published manager.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // The wrapper is kept for the life of the instance and never replaced, so reattaching to a
        // different activity fails this check instead of keeping a wrapper around the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: only the first caller builds the manager, and later calls skip
        // the lock.
        if (this.component == null) {
            Object lock = this.componentLock;
            synchronized (lock) {
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }

        initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories
                .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (!this.injected) {
            // Set before any injection so that whichever onAttach runs first injects and every
            // later call does nothing; an exception part way leaves the flag set and is not
            // retried.
            this.injected = true;
            CoachComponent generated = (CoachComponent) this.generatedComponent();
            // The casts require the component to implement both CoachComponent and AppComponent
            // and this instance to be a RechangeBottomSheet, otherwise ClassCastException.
            RechangeBottomSheet rechangeBottomSheet = (RechangeBottomSheet) this;
            AppComponent2 appComponent2 = ((AppComponent) generated).appComponent2;
            BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(
                    rechangeBottomSheet, (SupportHelper) appComponent2.supportHelperProvider.get());
            BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(
                    rechangeBottomSheet, appComponent2.createAnalyticsTracker());
            BaseBottomSheet_MembersInjector
                    .injectSharedPreferences(
                            rechangeBottomSheet, (AppPreferences) appComponent2.sharedPreferences.get());
            BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(
                    rechangeBottomSheet, (BottomSheetStateManager) appComponent2.bottomSheetStateManagerProvider.get());
            rechangeBottomSheet.coachSharedDataRepository = (DraletoCoachSharedDataRepository) appComponent2.coachSharedDataRepositoryProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a wrapper tied to this sheet makes views inflated for it
        // receive that wrapper as their context instead of the plain host one.
        return layoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
