package app.sharing;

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

/**
 * Base for MealItemViewHolder2 only. inject() casts this to it, so other subclasses throw
 * ClassCastException.
 */
public abstract class BaseDraletoBottomSheetStateful extends BaseBottomSheet implements Qj.b_2 {
    public volatile Oj.j_2 componentManager;
    public final Object componentLock = new Object();
    public Oj.o_2 componentContext;
    public boolean disableGetContextFix;
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        // The super call must come first, since initHiltContext wraps super.getContext().
        super.onAttach(context);
        initHiltContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Oj.o_2 contextWrapper = this.componentContext;
        // Accepts a first attach, or a reattach whose stored context resolves to the same
        // activity.
        H7.u_2.I(contextWrapper == null || Oj.j_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initHiltContext();
        inject();
    }

    public final void initHiltContext() {
        // Runs its body once. A later attach keeps the original wrapper and flag.
        if (this.componentContext == null) {
            this.componentContext = new Oj.o_2(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // Qj.b_2
    public final Object generatedComponent() {
        // Volatile plus a second null check under the lock means at most one manager is ever
        // created and seen whole.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new Oj.j_2(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Without a host context, null is returned unless the creation-time flag keeps the
        // wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initHiltContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Nj.c_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        // Setting the flag first makes repeated or re-entrant calls no-ops and means a failed
        // injection is not retried.
        this.injected = true;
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
        // The cloned inflater carries a context built from the original inflater and this sheet.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(new Oj.o_2(layoutInflaterOnGetLayoutInflater, this));
    }
}
