package app.util.locale

import java.util.Locale
import utils.LocaleUtils

/*
 * The app language under the names the progress widget cards use (AppLanguage.CURRENT and
 * localeOf(code)) for their date labels: the same value as settings.AppLanguage.current and the
 * same lookup as utils.LocaleUtils.localeOf.
 */
object AppLanguage {
    /** The language code the app runs in ("es", "en" …). */
    val CURRENT: String
        get() = settings.AppLanguage.current
}

/** The locale of language code [code]. */
fun localeOf(code: String): Locale = LocaleUtils.localeOf(code)
