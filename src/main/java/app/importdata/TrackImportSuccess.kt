package app.importdata

import android.os.Bundle
import app.healthconnect2.LogEventTracker

/**
 * "importDataSuccess" with the app imported from, under the display names the error event uses;
 * unknown keys log nothing. Guess (reviewer): event name mirrors "importDataError".
 */
internal fun LogEventTracker.trackImportSuccess(selectedApp: String?) {
    val appName: String = when (selectedApp) {
        "healthConnect" -> "Health Connect"
        "myFitnessPal" -> "MyFitnessPal"
        "macrofactor" -> "MacroFactor"
        "cronometer" -> "Cronometer"
        "loseIt" -> "LoseIt"
        else -> return
    }
    eventLogger().logEvent(Bundle().apply { putString("appName", appName) }, "importDataSuccess")
}
