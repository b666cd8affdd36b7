package analytics

import app.database.migrations.AppPreferences
import javax.inject.Inject

/**
 * Session-recording setup of the onboarding: whether it was started is kept in the app's
 * preferences ("POST_HOG_ONBOARDING_READY"), which the welcome screen reads and sets.
 */
class SmartLookManager @Inject constructor(val sharedPreferences: AppPreferences)
