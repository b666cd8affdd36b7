/*
 * Gives SetUpFastFragment a Hilt-wrapped context and one-time member injection. Either onAttach
 * overload builds the wrapper, then injects; getContext and onGetLayoutInflater hand out that
 * wrapper, and inject pulls two dependencies from the app component reached through
 * generatedComponent().
 */
package fasting;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseFragment_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.SetUpFastFragment;
import app.di.AppComponent;
import app.di.FragmentScopeComponent;
import app.support.SupportHelper;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Hilt base for {@link SetUpFastFragment}: wraps its context and injects its members.
 */
public abstract class SetUpFastFragmentBase extends BaseFragment {

  public ContextWrapper componentContext;
  /**
   * Hilt getContext flag read when the wrapper is built; when true, getContext returns the wrapper
   * even after super.getContext() turns null.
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
    // The cached wrapper is tied to the first activity, so attaching to a different one fails this
    // argument check instead of reusing it.
    Preconditions.checkArgument(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }

  @Override
  public final Context getContext() {
    // Detached with the flag false: report no context, as a plain fragment would.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    initContext();
    return componentContext;
  }

  public boolean injected = false;
  @Override
  public final void inject() {
    // Both onAttach overloads call inject, so this flag keeps the injection to the first call.
    if (!injected) {
      injected = true;
      // A component of another type fails this cast with ClassCastException; its appComponent
      // gives the analytics manager directly and the utils helper through a provider.
      DailyRecordRepository2 injector = (DailyRecordRepository2) generatedComponent();
      SetUpFastFragment fragment = (SetUpFastFragment) this;
      AppComponent appComponent = ((FragmentScopeComponent) injector).appComponent;
      BaseFragment_MembersInjector.injectDraletoAnalyticsManager(fragment, appComponent.draletoAnalyticsManager());
      BaseFragment_MembersInjector.injectDraletoUtilsRefactor(fragment,
          (SupportHelper) appComponent.draletoUtilsRefactorProvider.get());
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }
}
