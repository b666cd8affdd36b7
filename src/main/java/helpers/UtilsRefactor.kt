package helpers

import android.content.Context
import app.support.SupportHelper

/** Static helpers for callers that have no injected SupportHelper at hand (SwitchObserver). */
object UtilsRefactor {

    /**
     * The device's country code (SIM country, then the default locale's country, then "US"), the
     * fallback SwitchObserver uses when the user has no country stored.
     */
    @JvmStatic
    fun getCountryFromContext(context: Context): String = SupportHelper.getSimCountryCode(context)
}
