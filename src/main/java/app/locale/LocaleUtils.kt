package app.locale

import java.util.Locale

/**
 * The locale helpers (utils.LocaleUtils) under the names the note calendar (localeFor) and the
 * progress weight history (getLocale) call them by: the locale of a language code such as the
 * app's current language.
 */
object LocaleUtils {
    /** The locale of language code [code]; same as utils.LocaleUtils.toLocale. */
    @JvmStatic
    fun localeFor(code: String): Locale = utils.LocaleUtils.toLocale(code)

    /** The locale of language code [code]; same as utils.LocaleUtils.toLocale. */
    @JvmStatic
    fun getLocale(code: String): Locale = utils.LocaleUtils.toLocale(code)
}
