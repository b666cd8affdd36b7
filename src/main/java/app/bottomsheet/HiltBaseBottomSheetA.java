/*
 * Attaches a Hilt fragment component to a BaseBottomSheet subclass and injects its base members
 * once, on the first attach. Both onAttach overloads build a context wrapper from the fragment's
 * base context and then call inject. getContext hands out that wrapper, onGetLayoutInflater clones
 * the inflater into a fresh wrapper, and the default ViewModel factory goes through
 * DefaultViewModelFactories. The component manager is created lazily under a lock.
 */
package app.bottomsheet;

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

import app.di.AppComponent;
import app.di.AppComponent2;
import app.database.migrations.AppPreferences;
import app.support.SupportHelper;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class HiltBaseBottomSheetA extends BaseBottomSheet implements GeneratedComponentManager<Object> {

    /**
     * Volatile so the unlocked null check in generatedComponent sees a fully built manager that
     * another thread published.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper componentContext;
    /**
     * Holds the result of FragmentGetContextFix.isFragmentGetContextFixDisabled, taken when the
     * wrapper is built; getContext returns null only while this is false and the base context is
     * null.
     */
    public boolean hasContext;
    /**
     * Set before the members are fetched, so inject does its work at most once per instance
     * although both onAttach overloads call it.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity context) {
        super.onAttach(context);
        ContextWrapper wrapperContext = componentContext;
        // Throws IllegalStateException when a wrapper already exists and belongs to a different
        // activity; the first attach passes because the wrapper is still null.
        Preconditions.checkState(
                wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == context,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }

    public final void ensureComponentContext() {
        // Only the first call builds the wrapper; later calls, a re-attach included, keep the
        // first one.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = FragmentComponentManager.createContextWrapper(context, this);
            hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * @return the Hilt managed component for this {@link Fragment}.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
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
        if (super.getContext() == null && !hasContext) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {

        if (!injected) {
            injected = true;

            HiltBaseBottomSheetComponent component = (HiltBaseBottomSheetComponent) generatedComponent();
            // The component must implement both HiltBaseBottomSheetComponent and AppComponent and
            // this fragment must be a FastDurationDialog, or the first attach throws
            // ClassCastException.
            var host = (FastDurationDialog) this;

            AppComponent hiltImpl = (AppComponent) component;
            // Three members come from providers through get(), while the analytics tracker comes
            // from createAnalyticsTracker.
            AppComponent2 base = hiltImpl.appComponent2;

            BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(host, (SupportHelper) base.supportHelper.get());
            BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(host, base.createAnalyticsTracker());
            BaseBottomSheet_MembersInjector.injectSharedPreferences(host, (AppPreferences) base.sharedPreferences.get());
            BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(host, (BottomSheetStateManager) base.bottomSheetStateManager.get());
        }

    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }
}
