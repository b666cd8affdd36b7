package com.dalrivo.technologies.Draleto.refactor.core.bases;

import app.database.migrations.AppPreferences;
import app.healthconnect2.LogEventTracker;
import app.support.SupportHelper;

/**
 * Sets the injected members BaseBottomSheet declares, for the Hilt bottom sheets that build it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseBottomSheet_MembersInjector {
  private BaseBottomSheet_MembersInjector() {
  }

  public static void injectDraletoAnalyticManager(BaseBottomSheet instance, LogEventTracker draletoAnalyticManager) {
    instance.draletoAnalyticManager = draletoAnalyticManager;
  }

  public static void injectBottomSheetStateManager(BaseBottomSheet instance, BottomSheetStateManager bottomSheetStateManager) {
    instance.bottomSheetStateManager = bottomSheetStateManager;
  }

  public static void injectDraletoUtilsRefactor(BaseBottomSheet instance, SupportHelper draletoUtilsRefactor) {
    instance.draletoUtilsRefactor = draletoUtilsRefactor;
  }

  public static void injectSharedPreferences(BaseBottomSheet instance, AppPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
