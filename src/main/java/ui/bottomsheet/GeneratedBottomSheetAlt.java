/*
 * Supplies a bottom sheet's BaseBottomSheet members from a Hilt fragment component. onAttach wraps
 * the host context through FragmentComponentManager before injecting, and inject reads
 * generatedComponent, which builds its manager from this fragment on first use under
 * componentLock. The wrapper held in componentContext is what getContext and the cloned
 * LayoutInflater hand out, and isInjected stops a second injection when both onAttach overloads
 * run.
 */
package ui.bottomsheet;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;


import app.di.AppComponent;
import app.di.FragmentComponentImpl;
import app.support.SupportHelper;
import app.database.migrations.AppPreferences;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * GeneratedBottomSheetAlt is the Hilt-generated base class for our BottomSheet.
 */
public abstract class GeneratedBottomSheetAlt extends BaseBottomSheet implements GeneratedComponentManager<Object> {

  /**
   * Volatile so the double-checked creation publishes a fully built manager; read it only through
   * generatedComponent.
   */
  public volatile FragmentComponentManager component;

  /**
   * Guards the one-time creation of component.
   */
  public final Object componentLock = new Object();

  public boolean isInjected = false;

  /**
    Attaches the Hilt context when the Fragment is added to the Context.
   */
  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  /**
    Checks that the bottom sheet is not attached again to a different activity.
   */
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // Throws IllegalStateException when an existing wrapper belongs to another activity; a first
    // attach, with no wrapper, always passes.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  /**
   * Builds the wrapper only on the first call, so later calls keep the context from the first
   * attach.
   */
  public final void ensureContext() {
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      // The FragmentGetContextFix flag is read once here and later decides what getContext returns
      // when the fragment has no base context.
      isContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
    Returns the Hilt-generated component.
   */
  @Override
  public final Object generatedComponent() {
    // Checked again inside the lock so two threads racing here create one manager.
    if (component == null) {
      synchronized(componentLock) {
        if (component == null) {
          component = new FragmentComponentManager(this);
        }
      }
    }
    return component.generatedComponent();
  }

  public ContextWrapper componentContext;
  public boolean isContextAvailable;

  /**
    Returns the wrapped context, or `null` when there is no base context
    and `isContextAvailable` is false.
   */
  @Override
  public final Context getContext() {
    if (super.getContext() == null && !isContextAvailable) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  /**
    Provides the default ViewModel factory.
   */
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,super.getDefaultViewModelProviderFactory());
  }

  /**
    Injects dependencies only once.
   */
  public final void inject() {
    // Both onAttach overloads call this, so the flag keeps the four injections from repeating.
    if (!isInjected) {
      isInjected = true;
      // These casts need the generated component and a subclass of this class to implement the two
      // HiltBottomSheetAlt types, or they throw ClassCastException.
      HiltBottomSheetAltComponent injector = (HiltBottomSheetAltComponent) generatedComponent();
      HiltBottomSheetAltHost host = (HiltBottomSheetAltHost) this;
      AppComponent appComponent = ((FragmentComponentImpl) injector).appComponent;
      // Each provider's value goes to BaseBottomSheet_MembersInjector, which sets the matching
      // member on the host.
      BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(host, (SupportHelper) appComponent.utilsRefactorProvider.get());
      BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(host, appComponent.analyticManager());
      BaseBottomSheet_MembersInjector.injectSharedPreferences(host, (AppPreferences) appComponent.preferencesProvider.get());
      BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(host, (BottomSheetStateManager) appComponent.bottomSheetStateManagerProvider.get());
    }
  }

  /**
    Ensures that the correct context is used for the LayoutInflater.
   */
  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }
}
