/*
 * Attach-time injection for the coach fragment. On attach it wraps the host context once, then
 * fills two BaseFragment fields and the coach shared data repository from the app component. A
 * flag keeps injection to once per instance. Unlike the sheet bases, it keeps no component manager
 * or lock of its own and takes its component from the inherited generatedComponent. getContext and
 * onGetLayoutInflater hand out the wrapped context so views inflated for the coach screen can
 * reach that component.
 */
package coach;

import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.AppComponent;
import app.di.AppComponent2;
import app.support.SupportHelper;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.core.bases.DraletoCoachSharedDataRepository;
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Only DraletoCoachFragment may extend this. inject() casts this to that class, so any other
 * subclass throws ClassCastException.
 */
public abstract class CoachFragmentBase extends BaseFragment {
    /**
     * Created by the first initHiltContext call; getContext returns it while the base context is
     * non-null, or while the fix is disabled.
     */
    public ContextWrapper componentContext;
    /**
     * Captured together with the wrapper and not re-read afterwards.
     */
    public boolean disableGetContextFix;
    /**
     * Set at the start of inject; both onAttach overloads call inject, and the flag makes the
     * later call return at once.
     */
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        // The Fragment base may call onAttach(Activity) from inside this call, so context setup
        // and injection can already be done when the next two lines run.
        super.onAttach(context);
        initHiltContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes on the first attach, when no wrapper exists; reattaching to a different activity
        // throws IllegalStateException because the wrapper still points at the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initHiltContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // After detach the base context is null, and null is returned unless the fix is disabled,
        // in which case the stored wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        // Also builds the wrapper when getContext runs before onAttach while a base context
        // already exists.
        initHiltContext();
        return this.componentContext;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone's context wraps the inflater's own context with this fragment, so inflated
        // views can reach the component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    public final void initHiltContext() {
        // Only the first call creates the wrapper, so it stays bound to the first base context
        // seen.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void inject() {
        if (this.injected) {
            return;
        }
        // Marked before the casts, so a failing cast is not retried on a later attach.
        this.injected = true;
        // Throws ClassCastException unless the component implements CoachMarker and AppComponent,
        // and this object is a DraletoCoachFragment.
        CoachMarker component = (CoachMarker) generatedComponent();
        DraletoCoachFragment draletoCoachFragment = (DraletoCoachFragment) this;
        AppComponent2 appComponent = ((AppComponent) component).appComponent;
        // Two base fields come from the app component; the coach repository is then assigned
        // directly onto the subclass field.
        BaseFragment_MembersInjector.injectDraletoAnalyticsManager(draletoCoachFragment, appComponent.draletoAnalyticsManager());
        BaseFragment_MembersInjector.injectDraletoUtilsRefactor(draletoCoachFragment, (SupportHelper) appComponent.draletoUtilsRefactorProvider.get());
        draletoCoachFragment.draletoCoachSharedDataRepository = (DraletoCoachSharedDataRepository) appComponent.draletoCoachSharedDataRepositoryProvider.get();
    }

}
