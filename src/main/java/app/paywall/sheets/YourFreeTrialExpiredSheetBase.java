/*
 * Hilt injection base for YourFreeTrialExpiredFragment, extending BaseBottomSheet.
 * generatedComponent lazily creates a single FragmentComponentManager under componentLock and
 * delegates to it. Each onAttach overload builds the context wrapper once and then calls inject,
 * guarded by the injected flag. inject fills four BaseBottomSheet dependencies: the support
 * helper, the analytics tracker, the preferences and the bottom sheet state manager. View models
 * from the default provider pass through Hilt's fragment factory, and getContext and the layout
 * inflater hand out the wrapped context.
 */
package app.paywall.sheets;

import dagger.hilt.internal.Preconditions;
import app.di.AppComponent;
import app.di.AppComponent2;
import app.database.migrations.AppPreferences;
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
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.freeTrial.YourFreeTrialExpiredFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

// Base de inyección Hilt de YourFreeTrialExpiredFragment.
public abstract class YourFreeTrialExpiredSheetBase extends BaseBottomSheet
        implements GeneratedComponentManager {
    /**
     * Volatile so that the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Built lazily by initContextWrapper, then reused and compared against the activity in
     * onAttach(Activity).
     */
    public ContextWrapper contextWrapper;
    /**
     * Set from the first host context; when true, getContext still returns the wrapper after the
     * host context is gone.
     */
    public boolean usesCompatContext;
    /**
     * Guards creation of componentManager, so concurrent first calls share one manager.
     */
    public final Object componentLock = new Object();
    /**
     * Raised before the component is read, so a second onAttach skips injection.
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
        // IllegalStateException.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        inject();
    }

    public final void initContextWrapper() {
        // Only the first call builds the wrapper and sets the flag.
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
        // Hilt's fragment factory receives the superclass factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (!injected) {
            injected = true;
            // The component must be both an ExpiredSheetComponent and an AppComponent, and this
            // must be a YourFreeTrialExpiredFragment, or the casts throw ClassCastException.
            ExpiredSheetComponent appComponent = ((ExpiredSheetComponent) generatedComponent());
            YourFreeTrialExpiredFragment castedThis =
                    (YourFreeTrialExpiredFragment) this;
            AppComponent fragmentComponent = (AppComponent) appComponent;
            AppComponent2 appComponent2 = fragmentComponent.appComponent2;
            // Providers supply the support helper, preferences and state manager, while the
            // analytics tracker is built by createAnalyticsTracker.
            BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(castedThis,
                    (SupportHelper) appComponent2.supportHelperProvider.get());
            BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(castedThis,
                    appComponent2.createAnalyticsTracker());
            BaseBottomSheet_MembersInjector.injectSharedPreferences(castedThis,
                    (AppPreferences) appComponent2.appPreferencesProvider.get());
            BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(castedThis,
                    (BottomSheetStateManager) appComponent2.provideBottomSheetStateManagerProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // El inflater se clona con un contexto envuelto para este fragmento.
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }
}
