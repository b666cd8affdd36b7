package com.dalrivo.technologies.Draleto.refactor.core.bases;

import app.healthconnect2.LogEventTracker;
import app.support.SupportHelper;

/**
 * Sets the injected members BaseFragment declares, for the Hilt fragments that build it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseFragment_MembersInjector {
  private BaseFragment_MembersInjector() {
  }

  public static void injectDraletoUtilsRefactor(BaseFragment instance,
      SupportHelper draletoUtilsRefactor) {
    instance.draletoUtilsRefactor = draletoUtilsRefactor;
  }

  public static void injectDraletoAnalyticsManager(BaseFragment instance,
      LogEventTracker draletoAnalyticsManager) {
    instance.draletoAnalyticsManager = draletoAnalyticsManager;
  }
}
