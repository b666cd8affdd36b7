/*
 * Base for bottom sheets that get their members from a Hilt fragment component. Both onAttach
 * overloads wrap the fragment's context with FragmentComponentManager and then inject four
 * BaseBottomSheet members once, from the app component reached through the lazily built generated
 * component. getContext and onGetLayoutInflater hand out the wrapped context, so code using them
 * sees the component's context instead of the bare host.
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

public abstract class GeneratedBottomSheet extends BaseBottomSheet implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the double-checked creation in generatedComponent publishes a fully built manager
   * to other threads.
   */
  public volatile FragmentComponentManager component;

  public final Object componentLock = new Object();

  public boolean isInjected = false;

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // Throws IllegalStateException when a wrapper already exists for a different activity.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  public final void ensureContext() {
    if (componentContext == null) {
      Context context = super.getContext();
      componentContext = FragmentComponentManager.createContextWrapper(context, this);
      // Records the FragmentGetContextFix flag once; getContext reads it to decide whether a
      // missing base context yields null.
      isContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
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

  @Override
  public final Context getContext() {
    // Without a base context and with the flag clear, null is returned instead of a wrapper.
    if (super.getContext() == null && !isContextAvailable) {
    return null;
    }
    ensureContext();
    return componentContext;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,super.getDefaultViewModelProviderFactory());
  }

  public final void inject() {
    // The flag makes injection run at most once, since both onAttach overloads call it.
    if (!isInjected) {
      isInjected = true;
      // The generated component and this instance must implement these two types, which subclasses
      // supply; otherwise the casts throw ClassCastException.
      HiltBaseBottomSheetComponent injector = (HiltBaseBottomSheetComponent) generatedComponent();
      HiltBaseBottomSheetHost host = (HiltBaseBottomSheetHost) this;
      AppComponent appComponent = ((FragmentComponentImpl) injector).appComponent;
      BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(host, (SupportHelper) appComponent.utilsRefactorProvider.get());
      BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(host, appComponent.analyticManager());
      BaseBottomSheet_MembersInjector.injectSharedPreferences(host, (AppPreferences) appComponent.preferencesProvider.get());
      BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(host, (BottomSheetStateManager) appComponent.bottomSheetStateManagerProvider.get());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Make sure that the cloned LayoutInflater is returned.
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater's context lets views inflated through it reach the fragment's
    // component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }
}
