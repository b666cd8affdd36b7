/*
 * Hilt support for a rounded bottom sheet. On attach it builds a context wrapper from the
 * component manager, creates the fragment component lazily under a lock, and injects four
 * base-sheet members from the singleton component, at most once for each instance. getContext and
 * the layout inflater both return wrapped contexts, and view models use Hilt's fragment factory
 * around the default factory. A second attach must be to the same activity.
 */
package app.ui.sheet;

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

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiltBottomSheet extends BaseBottomSheetRounded implements GeneratedComponentManager<Object> {
    /**
     * Wrapper around the host context. It stays null until ensureComponentManager first runs, from
     * onAttach or getContext.
     */
    public ContextWrapper componentManager;
    /**
     * Result of the Hilt get-context flag check. getContext reads it when the base context is
     * null.
     */
    public boolean hasContext;
    /**
     * Created at most once by generatedComponent. It is volatile so that the unlocked first check
     * sees a fully built value.
     */
    public volatile FragmentComponentManager componentHolder;
    public final Object lock;
    /**
     * Set before injection starts, so the other onAttach overload, or a repeated attach, does not
     * inject again.
     */
    public boolean injected;

    public HiltBottomSheet() {
        super();
        this.lock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentManager();
        this.inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.componentManager;
        // A reattach is allowed only to the activity the existing wrapper was built from. Any
        // other activity fails this check with the message shown.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentManager();
        this.inject();
    }

    public final void ensureComponentManager() {
        if(this.componentManager == null) {
            // Reads the base context. Calling this class's getContext here would re-enter
            // ensureComponentManager while componentManager is still null, and it would recurse.
            Context context = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
            this.hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override  // app.hilt.components.GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked locking: the field is read without the lock, then checked again under the
        // lock, so only one FragmentComponentManager is ever built.
        if(this.componentHolder == null) {
            Object lockObject = this.lock;
            synchronized(lockObject) {
                if(this.componentHolder == null) {
                    this.componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentHolder.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // If there is no base context and the flag is false, this returns null instead of building
        // a wrapper around a null context.
        if(super.getContext() == null && !this.hasContext) {
            return null;
        }
        this.ensureComponentManager();
        return this.componentManager;
    }

    @Override  // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if(!this.injected) {
            this.injected = true;
            // The casts require the component to be a HiltBottomSheetInjector and an AppComponent,
            // and this object to be a ClickListener. Any other type throws ClassCastException.
            HiltBottomSheetInjector injector = (HiltBottomSheetInjector)this.generatedComponent();
            ClickListener sheet = (ClickListener)this;
            AppComponent2 component = ((AppComponent)injector).singletonComponent;
            // The helper, the preferences and the state manager come from providers. The analytics
            // tracker comes from a method on the component.
            BaseBottomSheetRounded_MembersInjector.injectDraletoUtilsRefactor(sheet, ((SupportHelper)component.utilsRefactorProvider.get()));
            BaseBottomSheetRounded_MembersInjector.injectDraletoAnalyticManager(sheet, component.createAnalyticsTracker());
            BaseBottomSheetRounded_MembersInjector.injectSharedPreferences(sheet, ((AppPreferences)component.sharedPreferences.get()));
            BaseBottomSheetRounded_MembersInjector.injectBottomSheetStateManager(sheet, ((BottomSheetStateManager)component.bottomSheetStateManagerProvider.get()));
        }
    }

    @Override  // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapped context, so views inflated through it see this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
