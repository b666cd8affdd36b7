package locale

import java.util.Locale
import utils.LocaleUtils

/** Locale helpers under the name the weight screens import (utils.LocaleUtils). */
object LocaleHelpers {
    /** The locale of language code [code] ("es", "EN" …), as [LocaleUtils.localeOf]. */
    @JvmStatic
    fun localeOf(code: String): Locale = LocaleUtils.localeOf(code)
}
