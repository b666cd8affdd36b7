/*
 * Same attach-time injection scheme as the other sheet bases, but the generated component must
 * implement BottomSheetComponent and AppComponent, and the concrete class must be
 * MealItemViewHolder2. onAttach first makes sure the context wrapper exists through
 * initHiltContext, then runs inject once per instance, filling the four BaseBottomSheet fields.
 * The component manager is created lazily under componentLock the first time generatedComponent
 * runs. getContext returns the wrapper while attached. The inflater and default ViewModel factory
 * are rerouted through the component so content built for the sheet is injected from the same
 * scope.
 */
package app.sharing;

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
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseDraletoBottomSheetStateful extends BaseBottomSheet implements GeneratedComponentManager {
    /**
     * Published by double-checked locking in generatedComponent; volatile makes the first,
     * unlocked read safe.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Created by the first initHiltContext call and kept for the life of the instance.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Makes inject run its body once, even though both onAttach overloads call it during one
     * attach.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // The base onAttach(Context) may dispatch to onAttach(Activity) first, which already sets
        // up the wrapper and injects; the two calls here then return at once.
        super.onAttach(context);
        initHiltContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A retained instance reattached to another activity fails here, because the stored
        // wrapper still points at the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initHiltContext();
        inject();
    }

    public final void initHiltContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Captured once with the wrapper, so a later change of the flag source is not seen.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Second null check inside the lock, so only one manager is ever assigned even
                // when two threads race past the outer check.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Example: detached with the fix enabled gives null; detached with the fix disabled still
        // returns the old wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initHiltContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the framework default, so ViewModels obtained without an
        // explicit factory are built through the component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        // Marked before any cast, so a failing cast leaves injected true and no retry happens on
        // the next attach.
        this.injected = true;
        // Throws ClassCastException unless the component implements both BottomSheetComponent and
        // AppComponent.
        BottomSheetComponent component = (BottomSheetComponent) generatedComponent();
        MealItemViewHolder2 mealItemViewHolder2 = (MealItemViewHolder2) this;
        AppComponent2 appComponent = ((AppComponent) component).appComponent;
        BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(mealItemViewHolder2, (SupportHelper) appComponent.draletoUtilsRefactorProvider.get());
        BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(mealItemViewHolder2, appComponent.draletoAnalyticsManager());
        BaseBottomSheet_MembersInjector.injectSharedPreferences(mealItemViewHolder2, (AppPreferences) appComponent.sharedPreferencesProvider.get());
        BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(mealItemViewHolder2, (BottomSheetStateManager) appComponent.bottomSheetStateManagerProvider.get());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater see a context wrapped around this fragment.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }
}
