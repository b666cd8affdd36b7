/*
 * Base for a bottom sheet whose dependencies come from Hilt's fragment component. On attach it
 * wraps the host context once, then fills the BaseBottomSheet fields from the app component. The
 * concrete class must be FragmentActionLambda, or inject throws ClassCastException.
 * initHiltContext builds componentContext lazily and is reached from both onAttach overloads and
 * from getContext, so whichever runs first creates the wrapper. generatedComponent creates its
 * FragmentComponentManager on first use under componentLock. getContext, onGetLayoutInflater and
 * the default ViewModel factory all hand out objects tied to that component, so the sheet's views
 * and ViewModels share its scope.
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

public abstract class BaseDraletoBottomSheet extends BaseBottomSheet implements GeneratedComponentManager {
    /**
     * Built on first use in generatedComponent; volatile so the unlocked null check sees a manager
     * that another thread published.
     */
    public volatile FragmentComponentManager componentManager;
    /**
     * Guards only the creation of componentManager.
     */
    public final Object componentLock = new Object();
    public ContextWrapper componentContext;
    /**
     * Read in getContext: while false, a detached sheet reports a null context instead of the
     * stored wrapper.
     */
    public boolean disableGetContextFix;
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // In the Fragment class, onAttach(Context) calls onAttach(Activity) when the host has an
        // activity, so the wrapper and injection may already exist by the next line; both calls
        // below then do nothing.
        super.onAttach(context);
        initHiltContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // On the first attach componentContext is null and the check passes; a later attach to a
        // different activity than the wrapped one throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initHiltContext();
        inject();
    }

    public final void initHiltContext() {
        // Only the first call builds the wrapper and captures the fix flag alongside it; nothing
        // in this class resets either.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner one stops two threads that both saw null from creating two managers.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // After detach the base context is null; the stored wrapper is then returned only when the
        // fix is disabled.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initHiltContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        // The flag is set before the casts, so if a cast fails the sheet is already marked and a
        // later attach will not retry.
        this.injected = true;
        SheetComponent component = (SheetComponent) generatedComponent();
        FragmentActionLambda fragmentActionLambda = (FragmentActionLambda) this;
        AppComponent2 appComponent = ((AppComponent) component).appComponent;
        // All four base fields come from the app component, three through providers and the
        // analytics manager through a direct method call.
        BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(fragmentActionLambda, (SupportHelper) appComponent.draletoUtilsRefactorProvider.get());
        BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(fragmentActionLambda, appComponent.draletoAnalyticsManager());
        BaseBottomSheet_MembersInjector.injectSharedPreferences(fragmentActionLambda, (AppPreferences) appComponent.sharedPreferencesProvider.get());
        BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(fragmentActionLambda, (BottomSheetStateManager) appComponent.bottomSheetStateManagerProvider.get());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone's context wraps the inflater's own context together with this fragment, so
        // views inflated for the sheet can reach its component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }
}
