package app.auth

import android.content.Context
import app.database.migrations.AppPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Holds what the session routines of this package (applyAppLocaleCoroutine) read: the application
 * context, for system services, and the stored app preferences, for the chosen language.
 * Only these two members are written here: userSyncCoroutine's other collaborators (userStore,
 * mealRepository, analyticsTracker...) show too little of their types to be written.
 */
class UserSessionChecker @Inject constructor(
    @ApplicationContext val appContext: Context,
    val appPreferences: AppPreferences,
)
