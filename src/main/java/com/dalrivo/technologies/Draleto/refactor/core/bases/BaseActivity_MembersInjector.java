package com.dalrivo.technologies.Draleto.refactor.core.bases;

import app.database.migrations.AppPreferences;
import app.database.migrations.BackupPreferences;
import app.healthconnect2.LogEventTracker;

/**
 * Sets the injected members BaseActivity declares, for the Hilt activities that build it.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseActivity_MembersInjector {
  private BaseActivity_MembersInjector() {
  }

  public static void injectSharedPreferences(BaseActivity instance,
      AppPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectAnalyiticManager(BaseActivity instance,
      LogEventTracker analyiticManager) {
    instance.analyiticManager = analyiticManager;
  }

  public static void injectSharedPreferencesBackup(BaseActivity instance,
      BackupPreferences sharedPreferencesBackup) {
    instance.sharedPreferencesBackup = sharedPreferencesBackup;
  }
}
