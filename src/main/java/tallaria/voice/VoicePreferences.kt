package tallaria.voice

import app.database.migrations.AppPreferences

/** Whether the user lets the app vibrate the phone (isPhoneVibrationEnabled), read as a value. */
val AppPreferences.isPhoneVibrationEnabled: Boolean get() = isPhoneVibrationEnabled()
