package localization

import java.util.Locale

/** Locale lookup under the name the progress cards' date formats use (LocaleHelper.localeFor(AppSettings.language)). */
object LocaleHelper {
    /** The locale of language code [code] ("es", "en" …); same as utils.LocaleUtils.toLocale. */
    @JvmStatic
    fun localeFor(code: String): Locale = utils.LocaleUtils.toLocale(code)
}
