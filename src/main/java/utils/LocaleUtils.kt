package utils

import android.content.Context
import app.support.SupportHelper
import countries.CountryCodes
import java.util.Locale

/** Locale helpers under the name the progress and calorie settings screens import. */
object LocaleUtils {
    /** The locale of language code [code] ("es", "EN" …), lower-cased as Locale expects. */
    @JvmStatic
    fun toLocale(code: String): Locale = CountryCodes.toLocale(code)

    /** The same locale under the name the progress calendar uses (LocaleUtils.localeOf(AppLanguage.current)). */
    @JvmStatic
    fun localeOf(code: String): Locale = CountryCodes.localeOf(code)

    /** The device's country code: the SIM's, else the locale's, else "US" (SupportHelper.getSimCountryCode). */
    @JvmStatic
    fun countryCode(context: Context): String = SupportHelper.getSimCountryCode(context)
}
