/*
 * Gives the change-provider fragment a Hilt-aware context and fills its injected members when it
 * attaches. Each onAttach overload creates the component context wrapper at most once and then
 * calls inject. The injected flag keeps member injection to a single pass even when both overloads
 * fire. getContext and onGetLayoutInflater hand out that wrapper, so lookups made through the
 * fragment's context reach the component.
 */
package app.account.changeprovider;

import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.updateProvider.ChangeProviderFragment;

import app.di.AppComponent;
import app.di.AppComponent2;
import app.support.SupportHelper;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltChangeProviderFragment extends BaseFragment {
    /**
     * Set before the members are filled, so every later attach leaves them as they are.
     */
    public boolean injected = false;
    public ContextWrapper componentContextWrapper;
    /**
     * Records whether the getContext fix is disabled; getContext reads it when the fragment has no
     * host context.
     */
    public boolean contextFlag;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextAppWrapper = this.componentContextWrapper;
        // Fails when the wrapper already points at a different activity, so an instance reattached
        // to another activity stops here instead of keeping a stale context.
        Preconditions.checkState(componentContextAppWrapper == null || FragmentComponentManager.findActivity(componentContextAppWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    public final void initComponentContext() {
        if (this.componentContextWrapper == null) {
            // Created only on the first call; later calls keep this wrapper even if the host
            // context changes.
            this.componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // When detached with the fix enabled, this returns null as a plain fragment would; with
        // the fix disabled, the wrapper is returned instead.
        if (super.getContext() == null && !this.contextFlag) {
            return null;
        }
        initComponentContext();
        return this.componentContextWrapper;
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The component is cast through ClickListener to AppComponent to reach appComponent.
            // The cast of this throws unless the instance is a ChangeProviderFragment.
            ClickListener clickListener = (ClickListener) generatedComponent();
            ChangeProviderFragment fragment = (ChangeProviderFragment) this;
            AppComponent2 appComponent = ((AppComponent) clickListener).appComponent;
            // The analytics tracker is created by a factory method, while the utility object and
            // the sign-in options come from providers.
            BaseFragment_MembersInjector.injectDraletoAnalyticsManager(fragment, appComponent.createAnalyticsTracker());
            BaseFragment_MembersInjector.injectDraletoUtilsRefactor(fragment, (SupportHelper) appComponent.draletoUtilsRefactorProvider.get());
            fragment.googleSignInOptions = (GoogleSignInOptions) appComponent.googleSignInOptionsProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into a component wrapper lets views inflated for this fragment
        // resolve bindings through their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
