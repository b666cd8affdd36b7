/*
 * Adds dependency-injection wiring to the family-plan bottom sheet: on attach it wraps the host
 * context in a component-aware ContextWrapper and fills the sheet's fields from the app component.
 * The wrapper is built once and reused, and getContext and the layout inflater both hand it out.
 * generatedComponent lazily builds one FragmentComponentManager, and inject gets the component
 * through it. Only a subclass that is a FamilyPlanBottomSheet works, because inject casts this to
 * that type.
 */
package paywall;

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
import repository.PaywallShareDataRepository;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager;
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.FamilyPlanBottomSheet;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class FamilyPlanBottomSheetBase extends BaseBottomSheet implements GeneratedComponentManager {
    /**
     * Built on first need and not cleared by this class, so every later getContext returns the
     * same wrapper.
     */
    public ContextWrapper componentContext;
    /**
     * Decides whether getContext still returns the wrapper once the platform context is null; it
     * is computed together with the wrapper.
     */
    public boolean contextRetained;
    /**
     * Volatile, so a thread that reads it as non-null also sees a fully built manager; it is
     * assigned only while holding componentLock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before any field is filled, so a repeated attach never injects twice; if injection
     * throws, it is not retried.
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
        // A first attach has no wrapper and passes. Later, the wrapper's activity must be the same
        // instance, e.g. if the sheet is attached to activity A and then to B, the check below
        // throws.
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
            // Reads through super because this class's getContext calls initComponentContext and
            // would recurse.
            Context baseContext = super.getContext();
            this.componentContext = FragmentComponentManager.createContextWrapper(baseContext, this);
            this.contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final Object generatedComponent() {
        // The outer test skips the lock once the manager exists; the inner test stops two threads
        // that both saw null from building two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // A component of any other type makes this cast, or the AppComponent2 cast below,
            // throw ClassCastException.
            FamilyPlanBottomSheet_GeneratedInjector injector = (FamilyPlanBottomSheet_GeneratedInjector) this.generatedComponent();
            FamilyPlanBottomSheet sheet = (FamilyPlanBottomSheet) this;
            AppComponent appComponent = ((AppComponent2) injector).appComponent;
            BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(sheet, (SupportHelper) appComponent.supportHelperProvider.get());
            BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(sheet, appComponent.draletoAnalyticsManager());
            BaseBottomSheet_MembersInjector.injectSharedPreferences(sheet, (AppPreferences) appComponent.appPreferencesProvider.get());
            BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(sheet, (BottomSheetStateManager) appComponent.bottomSheetStateManagerProvider.get());
            sheet.paywallShareDataRepository = (PaywallShareDataRepository) appComponent.dateFormatterProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // cloneInContext keeps the parent inflater's settings but points the copy at the new
        // wrapper.
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Every call wraps the parent inflater in a new ContextWrapper for this sheet.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory from super goes to DefaultViewModelFactories.getFragmentFactory together with this sheet, and its result
        // replaces the default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        boolean hasContext;
        // Null only when the platform context is null and retention is off; with retention on, the
        // wrapper is still returned after detach.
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
