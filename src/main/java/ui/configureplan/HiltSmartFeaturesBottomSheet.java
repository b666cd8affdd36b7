/*
 * Gives the smart-features bottom sheet a Hilt-aware context, a lazily built component of its own
 * and its injected members. Each onAttach overload creates the context wrapper once and then runs
 * inject. inject asks generatedComponent for the component and fills four base-sheet members, and
 * the injected flag limits this to one pass. getContext and onGetLayoutInflater return or wrap the
 * component context, and getDefaultViewModelProviderFactory routes view-model creation through
 * Hilt's fragment factory.
 */
package ui.configureplan;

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
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.SmartFeaturesFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltSmartFeaturesBottomSheet extends BaseBottomSheet implements GeneratedComponentManager {
    public ContextWrapper componentContextWrapper;
    public boolean contextFlag;
    /**
     * Volatile so that a thread which sees a non-null manager also sees it fully constructed. It
     * is built on the first generatedComponent call.
     */
    public volatile FragmentComponentManager componentManager = null;
    /**
     * A private lock object that guards the single creation of componentManager.
     */
    public final Object componentLock = new Object();
    /**
     * Set before injection begins, so a later attach skips the whole member fill.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContextWrapper;
        // Stops a second attach to another activity while the wrapper still refers to the first
        // one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    public final void initComponentContext() {
        if (this.componentContextWrapper == null) {
            this.componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read once, together with the wrapper, and both stay fixed afterwards.
            this.contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lazy creation of the component manager
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Every call delegates to the same manager, which supplies the component for this sheet.
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // A detached sheet returns null unless the fix is disabled, in which case the wrapper is
        // returned.
        if (super.getContext() == null && !this.contextFlag) {
            return null;
        }
        initComponentContext();
        return this.componentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework's default factory is passed in as the delegate that the Hilt factory
        // wraps.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The component is cast through FatKey to AppComponent to reach appComponent. The cast
            // of this throws unless the instance is a SmartFeaturesFragment.
            FatKey fatKey = (FatKey) generatedComponent();
            SmartFeaturesFragment smartFeaturesFragment = (SmartFeaturesFragment) this;
            AppComponent2 appComponent = ((AppComponent) fatKey).appComponent;
            // The utility object, the shared preferences and the sheet state manager come from
            // providers; the analytics tracker is made by a factory method.
            BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(smartFeaturesFragment, (SupportHelper) appComponent.draletoUtilsRefactorProvider.get());
            BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(smartFeaturesFragment, appComponent.createAnalyticsTracker());
            BaseBottomSheet_MembersInjector.injectSharedPreferences(smartFeaturesFragment, (AppPreferences) appComponent.sharedPreferences.get());
            BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(smartFeaturesFragment, (BottomSheetStateManager) appComponent.bottomSheetStateManagerProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this sheet get a context that leads back to its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
