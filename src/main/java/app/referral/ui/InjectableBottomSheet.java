/*
 * Base for a rounded bottom sheet that takes its dependencies from a Hilt fragment component.
 * Either onAttach overload first wraps the host context once, then runs inject, which fills four
 * members from the singleton component. The component manager is created lazily under a lock.
 * getContext, the view model factory and the layout inflater each hand out Hilt-aware versions
 * backed by that component.
 */
package app.referral.ui;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;





import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import app.database.migrations.AppPreferences;
import app.support.SupportHelper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheetRounded_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class InjectableBottomSheet extends BaseBottomSheetRounded implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the unlocked first read in generatedComponent sees a fully built manager
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object lock;

    public ContextWrapper contextWrapper;

    /**
     * Holds what FragmentGetContextFix reports about the fix being disabled, not whether a context
     * exists; getContext consults it when the base context is null.
     */
    public boolean hasContext;

    /**
     * Set before the members are injected, so inject runs at most once per instance, even after a
     * second attach or a failed injection.
     */
    public boolean injected;

    public InjectableBottomSheet() {
        lock = new Object();
        injected = false;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws IllegalStateException when a wrapper already exists for a different activity.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    public final void initContext() {
        // The wrapper is built only once and then kept, so later calls never rewrap a newer base
        // context.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Creación diferida del manager con doble comprobación (double-check locking).
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when the base context is null and the flag is false; otherwise it
        // returns the kept wrapper.
        if (super.getContext() == null && !hasContext) {
            return null;
        }
        initContext();

        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so that this sheet's view models are created through Hilt's
        // fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this,super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (!injected) {
            injected = true;
            // The component must be a FragmentComponentImpl and this sheet a
            // ReferralBottomSheetFragment; any other subclass fails these casts with
            // ClassCastException.
            BottomSheetFragmentInjector injector = (BottomSheetFragmentInjector) generatedComponent();
            ReferralBottomSheetFragment fragment = (ReferralBottomSheetFragment) this;
            SingletonComponentImpl singletonComponent = ((FragmentComponentImpl) injector).singletonComponent;
            BaseBottomSheetRounded_MembersInjector.injectDraletoUtilsRefactor(fragment, (SupportHelper) singletonComponent.utilsRefactorProvider.get());
            BaseBottomSheetRounded_MembersInjector.injectDraletoAnalyticManager(fragment, singletonComponent.analyticManager());
            BaseBottomSheetRounded_MembersInjector.injectSharedPreferences(fragment, (AppPreferences) singletonComponent.sharedPreferencesProvider.get());
            BaseBottomSheetRounded_MembersInjector.injectBottomSheetStateManager(fragment,
                    (BottomSheetStateManager) singletonComponent.bottomSheetStateManagerProvider.get());
        }
    }

    /**
     * Inyecta el contexto de Hilt en el LayoutInflater.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this sheet get a context that resolves through the same component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
