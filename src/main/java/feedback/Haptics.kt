package feedback

import android.content.Context
import app.database.migrations.AppPreferences
import utils.ViewUtils

/**
 * A short tick when a chart drag lands on a new entry. Honors the phone-vibration setting the
 * other haptics read (AppPreferences.isPhoneVibrationEnabled); the 20 ms length is a guess.
 */
fun haptic(context: Context) {
    ViewUtils.vibrate(context, AppPreferences(context).isPhoneVibrationEnabled(), 20L)
}
