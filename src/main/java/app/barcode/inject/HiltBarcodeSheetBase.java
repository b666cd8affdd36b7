/*
 * Connects BarcodeFragment to Hilt. Each onAttach overload checks the activity, builds the context
 * wrapper once and then runs inject. inject asks the lazily created FragmentComponentManager for
 * the component, reaches its singleton component and sets four BaseBottomSheet members from it.
 * getContext, onGetLayoutInflater and the default ViewModel factory all route through the same
 * Hilt wrapper or factory.
 */
package app.barcode.inject;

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
import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import app.support.SupportHelper;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager;
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.cameraBarcode.BarcodeFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Base Fragment class for Hilt-enabled Barcode Bottom Sheets.
 * Handles Hilt component lifecycle and context wrapping.
 */
public abstract class HiltBarcodeSheetBase extends BaseBottomSheet implements GeneratedComponentManager<Object> {
    // Hilt Lifecycle Fields
    public volatile FragmentComponentManager componentManager;
    /**
     * Guards only the creation of componentManager; the other fields are read and written without
     * it.
     */
    public final Object componentLock = new Object();
    /**
     * Never reset, so once it is true every later attach skips injection.
     */
    public boolean injected = false;

    // Context & Inflation Fields
    public ContextWrapper hiltContext;
    /**
     * Filled from FragmentGetContextFix when the wrapper is built; true lets getContext return the
     * wrapper after detach.
     */
    public boolean retainedContextFlag;

    // =============================================================================================
    // Lifecycle & Initialization
    // =============================================================================================

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initHiltContext();
        // Runs after super.onAttach and initHiltContext, so the fragment is attached and the
        // wrapper exists when the component is requested.
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, when no wrapper exists yet, or when the wrapper's activity
        // is this one. A new activity makes checkState throw.
        Preconditions.checkState(
                hiltContext == null || FragmentComponentManager.findActivity(hiltContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained."
        );
        // Initialize context before injection logic to ensure getContext() is valid immediately.
        initHiltContext();
        inject();
    }

    /**
     * Initializes the ContextWrapper if it hasn't been created yet.
     */
    public final void initHiltContext() {
        // Only the first call with a null wrapper builds one; a later attach keeps the existing
        // wrapper.
        if (hiltContext == null) {
            Context baseContext = super.getContext();
            hiltContext = FragmentComponentManager.createContextWrapper(baseContext, this);
            retainedContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // =============================================================================================
    // Hilt Component Management
    // =============================================================================================

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from creating two managers.
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Returns the wrapped Hilt context, or {@code null} when detached and the
     * retained-context flag is not set.
     */
    @Override
    public final Context getContext() {
        // Standard Behavior: Return null if detached, unless the flag is set
        if (super.getContext() == null && !retainedContextFlag) {
            // Example: after detach, super.getContext() is null. With the flag false this returns
            // null; with it true, control falls through and returns the wrapper from the earlier
            // attach.
            return null;
        }
        initHiltContext();
        return hiltContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    // =============================================================================================
    // Injection
    // =============================================================================================

    public final void inject() {
        if (!injected) {
            // Set before the injector calls, so if one of them throws, inject is not retried on a
            // later attach.
            injected = true;
            // Generated entry point to inject dependencies
            BarcodeFragment_GeneratedInjector injector =
                    ((BarcodeFragment_GeneratedInjector) generatedComponent());
            // Only BarcodeFragment can extend this base; any other subclass fails here with
            // ClassCastException.
            BarcodeFragment fragment = (BarcodeFragment) this;
            SingletonComponentImpl singletonComponent = ((FragmentComponentImpl) injector).singletonComponent;
            // Each member comes from a provider or method on the singleton component, read through
            // the fragment component's singletonComponent field.
            BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(fragment,
                    (SupportHelper) singletonComponent.supportHelperProvider.get());
            BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(fragment, singletonComponent.analyticManager());
            BaseBottomSheet_MembersInjector.injectSharedPreferences(fragment,
                    (AppPreferences) singletonComponent.appPreferencesProvider.get());
            BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(fragment,
                    (BottomSheetStateManager) singletonComponent.bottomSheetStateManagerProvider.get());
        }
    }

    // =============================================================================================
    // Inflation
    // =============================================================================================

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated with the cloned inflater get the Hilt wrapper as their context instead of
        // the plain base context.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }
}
