/*
 * Hilt injection base for ImportDataFlowFragment. Each onAttach overload first builds a context
 * wrapper once and then runs inject, which the injected flag limits to one pass per instance.
 * inject casts the component from generatedComponent to ImportDataFlowComponent and AppComponent,
 * then sets the analytics tracker and support helper on the fragment. getContext and
 * onGetLayoutInflater hand out the wrapped context instead of the raw host context.
 */
package app.importdata;

import dagger.hilt.internal.Preconditions;
import app.di.AppComponent;
import app.di.AppComponent2;
import app.support.SupportHelper;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment_MembersInjector;
import dagger.hilt.android.flags.FragmentGetContextFix;

// Base de inyección Hilt de ImportDataFlowFragment.
public abstract class ImportDataFlowFragmentBase extends BaseFragment {
    /**
     * Raised before any dependency is read, so a second onAttach call finds it true and skips
     * inject.
     */
    public boolean injected = false;
    /**
     * Built lazily by initContextWrapper and then reused; onAttach(Activity) compares the activity
     * behind it with the new one.
     */
    public ContextWrapper contextWrapper;
    /**
     * Read from the host context when the wrapper is first built; while true, getContext returns
     * the wrapper even when the host context is null.
     */
    public boolean usesCompatContext;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reattaching to an activity other than the one behind an existing wrapper throws
        // IllegalStateException; the first attach always passes because no wrapper exists yet.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        inject();
    }

    public final void initContextWrapper() {
        // Only the first call does any work, so the wrapper and the flag keep the values taken
        // from the first attached context.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesCompatContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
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
    public final void inject() {
        if (!injected) {
            injected = true;
            // The component must implement both ImportDataFlowComponent and AppComponent, and this
            // must be an ImportDataFlowFragment, or a ClassCastException ends injection with
            // injected already true.
            ImportDataFlowComponent appComponent = ((ImportDataFlowComponent) generatedComponent());
            com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataFlowFragment castedThis =
                    (com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataFlowFragment) this;
            AppComponent fragmentComponent = (AppComponent) appComponent;
            AppComponent2 appComponent2 = fragmentComponent.appComponent2;
            // The analytics tracker is built by createAnalyticsTracker, while the support helper
            // comes from its provider.
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(castedThis,
                appComponent2.createAnalyticsTracker());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(castedThis,
                (SupportHelper) appComponent2.supportHelperProvider.get());
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // El inflater se clona con un contexto envuelto para este fragmento.
        LayoutInflater defaultInflater = super.onGetLayoutInflater(savedInstanceState);
        return defaultInflater.cloneInContext(FragmentComponentManager.createContextWrapper(defaultInflater, this));
    }
}
