package com.dalrivo.technologies.Draleto.refactor.core.bases;

import app.database.migrations.AppPreferences;
import app.healthconnect2.LogEventTracker;
import app.support.SupportHelper;

/**
 * Sets the injected members BaseBottomSheetRounded declares, for the Hilt bottom sheets that build it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseBottomSheetRounded_MembersInjector {
  private BaseBottomSheetRounded_MembersInjector() {
  }

  public static void injectDraletoAnalyticManager(BaseBottomSheetRounded instance, LogEventTracker draletoAnalyticManager) {
    instance.draletoAnalyticManager = draletoAnalyticManager;
  }

  public static void injectBottomSheetStateManager(BaseBottomSheetRounded instance, BottomSheetStateManager bottomSheetStateManager) {
    instance.bottomSheetStateManager = bottomSheetStateManager;
  }

  public static void injectDraletoUtilsRefactor(BaseBottomSheetRounded instance, SupportHelper draletoUtilsRefactor) {
    instance.draletoUtilsRefactor = draletoUtilsRefactor;
  }

  public static void injectSharedPreferences(BaseBottomSheetRounded instance, AppPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
