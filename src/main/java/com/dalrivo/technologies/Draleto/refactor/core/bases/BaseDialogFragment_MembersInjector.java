package com.dalrivo.technologies.Draleto.refactor.core.bases;

import app.healthconnect2.LogEventTracker;
import app.support.SupportHelper;

/**
 * Sets the injected members BaseDialogFragment declares, for the Hilt dialogs that build it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseDialogFragment_MembersInjector {
  private BaseDialogFragment_MembersInjector() {
  }

  public static void injectDraletoUtilsRefactor(BaseDialogFragment instance, SupportHelper draletoUtilsRefactor) {
    instance.draletoUtilsRefactor = draletoUtilsRefactor;
  }

  public static void injectDraletoAnalyticManager(BaseDialogFragment instance, LogEventTracker draletoAnalyticManager) {
    instance.draletoAnalyticManager = draletoAnalyticManager;
  }
}
