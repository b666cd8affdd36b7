/*
 * Gives BelderiaInfoBottomSheet its Hilt wiring. Attaching builds the context wrapper once and
 * then injects four BaseBottomSheet members from the singleton component, reached through the
 * fragment component. The component manager is created lazily with double-checked locking.
 * getContext, onGetLayoutInflater and the ViewModel factory hand out Hilt-wrapped objects.
 */
package app.barcode.inject;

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

import app.database.migrations.AppPreferences;
import app.di.FragmentComponentImpl;
import app.di.SingletonComponentImpl;
import app.support.SupportHelper;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseBottomSheet_MembersInjector;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BottomSheetStateManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Same lifecycle and injection as HiltBarcodeSheetBase, but members are injected into
 * BelderiaInfoBottomSheet through the FolateKey entry point.
 */
public abstract class HiltBarcodeSheetThirdBase extends BaseBottomSheet implements GeneratedComponentManager<Object> {
   /**
    * Volatile so the double-checked locking in generatedComponent sees a fully built manager.
    */
   public volatile FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   /**
    * Stops a second onAttach from injecting again; it is set before injection starts.
    */
   public boolean injected = false;
   public ContextWrapper hiltContext;
   /**
    * Holds the FragmentGetContextFix result, computed once when the wrapper is built.
    */
   public boolean retainedContextFlag;

   public final void onAttach(Context context) {
      super.onAttach(context);
      this.initHiltContext();
      this.inject();
   }

   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // Activities are compared only when a wrapper already exists, so the check always passes on
      // the first attach.
      Preconditions.checkState(this.hiltContext == null || FragmentComponentManager.findActivity(this.hiltContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initHiltContext();
      this.inject();
   }

   public final void initHiltContext() {
      // Only the first call with a null wrapper builds one; later calls reuse it.
      if (this.hiltContext == null) {
         Context baseContext = super.getContext();
         this.hiltContext = FragmentComponentManager.createContextWrapper(baseContext, this);
         this.retainedContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   public final Object generatedComponent() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            // Rechecked under the lock so two threads racing past the first check create only one
            // manager.
            if (this.componentManager == null) {
               this.componentManager = new FragmentComponentManager(this);
            }
         }
      }

      return this.componentManager.generatedComponent();
   }

   public final Context getContext() {
      // Returns null only when the fragment is detached and the flag is false; otherwise the
      // wrapper is built if needed and returned.
      if (super.getContext() == null && !this.retainedContextFlag) {
         return null;
      }
      this.initHiltContext();
      return this.hiltContext;
   }

   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's factory is layered over the default factory returned by super.
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public final void inject() {
      if (!this.injected) {
         this.injected = true;
         // The component must implement FolateKey and also be a FragmentComponentImpl for the cast
         // that follows.
         FolateKey injector = (FolateKey)this.generatedComponent();
         // Only BelderiaInfoBottomSheet may extend this class. Any other subclass fails here
         // with ClassCastException.
         BelderiaInfoBottomSheet fragment = (BelderiaInfoBottomSheet)this;
         SingletonComponentImpl singletonComponent = ((FragmentComponentImpl)injector).singletonComponent;
         // Members are set in a fixed order: support helper, analytics manager, preferences, then
         // the bottom sheet state manager.
         BaseBottomSheet_MembersInjector.injectDraletoUtilsRefactor(fragment, (SupportHelper)singletonComponent.supportHelperProvider.get());
         BaseBottomSheet_MembersInjector.injectDraletoAnalyticManager(fragment, singletonComponent.analyticManager());
         BaseBottomSheet_MembersInjector.injectSharedPreferences(fragment, (AppPreferences)singletonComponent.appPreferencesProvider.get());
         BaseBottomSheet_MembersInjector.injectBottomSheetStateManager(fragment, (BottomSheetStateManager)singletonComponent.bottomSheetStateManagerProvider.get());
      }

   }

   public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
      // The clone gives inflated views the Hilt wrapper as their context.
      return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
   }
}
