/*
 * Hilt injection base for FreeTrialNotificationPermissionFragment, extending BaseBottomSheet. It
 * acts as its own component manager: generatedComponent lazily creates one
 * FragmentComponentManager under componentLock and delegates to it. Each onAttach overload builds
 * a context wrapper once and then calls inject. The injected flag limits inject to one pass, which
 * fills the base sheet's dependencies plus the fragment's permissionsManager. View models from the
 * default provider go through Hilt's fragment factory, and getContext and the layout inflater use
 * the wrapped context.
 */
package app.paywall.sheets;

import dagger.hilt.internal.Preconditions;
import app.database.migrations.AppPreferences;
import app.di.AppComponent;
import app.di.AppComponent2;
import app.support.PermissionChecker;
import app.support.SupportHelper;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager;
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.freeTrial.FreeTrialNotificationPermissionFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Base de inyección Hilt de FreeTrialNotificationPermissionFragment.
public abstract class FreeTrialNotificationPermissionSheetBase extends BaseBottomSheet
        implements GeneratedComponentManager {
    /**
     * Volatile is required so the double-checked creation in generatedComponent gives other
     * threads a fully built FragmentComponentManager instance and never a partly built one.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Created on the first initContextWrapper call and then reused; onAttach(Activity) checks the
     * activity behind it against the new one.
     */
    public ContextWrapper contextWrapper;
    /**
     * Taken from the first host context; while true, getContext returns the wrapper even when the
     * host context is null.
     */
    public boolean usesCompatContext;
    /**
     * Monitor for generatedComponent, so concurrent first calls end up with a single manager.
     */
    public final Object componentLock = new Object();
    /**
     * Raised before any dependency is read, so repeated onAttach calls inject only once.
     */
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
        // Reattaching to an activity other than the one behind the existing wrapper throws
        // IllegalStateException; the first attach passes because no wrapper exists yet.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        inject();
    }

    public final void initContextWrapper() {
        // Only the first call sets the wrapper and the flag; later calls leave them unchanged.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesCompatContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // Creación perezosa del gestor de componentes con doble comprobación.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // The field is known to be non-null here; the component itself comes from the manager.
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Sin contexto del host se devuelve null, salvo con usesCompatContext.
        if (super.getContext() == null && !usesCompatContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory from the superclass is passed to Hilt's fragment factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (!injected) {
            injected = true;
            // generatedComponent must return an object that is both a NotificationSheetComponent
            // and an AppComponent, and this must be a FreeTrialNotificationPermissionFragment, or
            // a ClassCastException stops injection with injected already true.
            NotificationSheetComponent appComponent = ((NotificationSheetComponent) generatedComponent());
            FreeTrialNotificationPermissionFragment castedThis =
                    (com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.freeTrial.FreeTrialNotificationPermissionFragment) this;
            AppComponent fragmentComponent = (AppComponent) appComponent;
            AppComponent2 appComponent2 = fragmentComponent.appComponent2;
            // The support helper, preferences and state manager come from their providers, while
            // the analytics tracker is built by createAnalyticsTracker.
            BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(castedThis,
                (SupportHelper) appComponent2.supportHelperProvider.get());
            BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(castedThis,
                appComponent2.createAnalyticsTracker());
            BaseBottomSheet_MembersInjector.injectSharedPreferences(castedThis,
                (AppPreferences) appComponent2.appPreferencesProvider.get());
            BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(castedThis,
                (BottomSheetStateManager) appComponent2.provideBottomSheetStateManagerProvider.get());
            // Unlike the other dependencies, the permission checker is assigned straight to the
            // fragment's own field rather than through BaseBottomSheet_MembersInjector.
            castedThis.permissionsManager = (PermissionChecker) appComponent2.permissionCheckerProvider.get();
        }
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // El inflater se clona con un contexto envuelto para este fragmento.
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }
}
