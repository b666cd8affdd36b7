/*
 * Gives SuccessFastingBottomSheet its own lazily built Hilt component, a wrapped context, Hilt's
 * view-model factory and one-time injection. Either onAttach overload creates the wrapper, then
 * inject takes the app component from generatedComponent() and sets four BaseBottomSheet
 * dependencies; getContext and onGetLayoutInflater expose the wrapper.
 */
package fasting;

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

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SuccessFastingBottomSheet;
import app.di.AppComponent;
import app.di.FragmentScopeComponent;
import app.support.SupportHelper;
import app.database.migrations.AppPreferences;
import dagger.hilt.android.flags.FragmentGetContextFix;

/** Hilt base for {@link SuccessFastingBottomSheet}: owns its component and injects its members. */
public abstract class SuccessFastingBottomSheetBase extends BaseBottomSheet
    implements GeneratedComponentManager<Object> {

  // Created lazily under componentLock.
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public ContextWrapper componentContext;

  /**
   * Hilt getContext flag read when the wrapper is built; when true, getContext keeps returning the
   * wrapper after super.getContext() becomes null.
   */
  public boolean contextReady;

  public final void initContext() {
    if (componentContext == null) {
      Context superContext = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(superContext, this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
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
    // A repeat attach must come from the activity the cached wrapper was built for, else the
    // argument check throws.
    Preconditions.checkArgument(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the unlocked read skips synchronization once the manager exists,
    // volatile publishes it fully built to other threads, and the inner check stops two racing
    // threads from each creating one.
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
    // No superclass context and the flag false: report no context, as an unattached fragment
    // would.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so view models requested from this sheet go through Hilt's
    // fragment factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public boolean injected = false;
  public final void inject() {
    // onAttach(Context) and onAttach(Activity) both call inject; this flag makes only the first
    // call do the work.
    if (!injected) {
      injected = true;
      // A component that is not a BottomSheetComponent fails this cast; three of the four
      // dependencies come from providers whose results are cast to their expected types.
      BottomSheetComponent injector = (BottomSheetComponent) generatedComponent();
      SuccessFastingBottomSheet sheet = (SuccessFastingBottomSheet) this;
      AppComponent appComponent = ((FragmentScopeComponent) injector).appComponent;
      BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(sheet,
          (SupportHelper) appComponent.draletoUtilsRefactorProvider.get());
      BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(sheet, appComponent.draletoAnalyticsManager());
      BaseBottomSheet_MembersInjector.injectSharedPreferences(sheet,
          (AppPreferences) appComponent.sharedPreferencesProvider.get());
      BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(sheet,
          (BottomSheetStateManager) appComponent.bottomSheetStateManagerProvider.get());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
