/*
 * Applies one of three AppPreferences updates chosen by kind. Kind 0 reassigns belderiaData to a
 * copy of itself, keeping null as null, and kind 1 sets tutorialTallaria to "done".
 */
package app.actions

import app.database.migrations.AppPreferences
import java.util.Date

class PrefsAction(
    val prefs: AppPreferences,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> prefs.belderiaData = prefs.belderiaData?.copy()
            1 -> prefs.tutorialTallaria = "done"
            else -> {
                // Any other kind sets subCanceledClose and stores the current epoch milliseconds
                // under lastCloseCancelSub.
                prefs.subCanceledClose = true
                val time = Date().time
                val sharedPreferences = prefs.prefs
                val editor = sharedPreferences.edit()
                editor.putLong("lastCloseCancelSub", time).apply()
                editor.apply()
            }
        }
    }
}
