package ui

import app.macros.calc.UiUtils
import utils.LocaleUtils
import java.util.Locale

/** The Locale of language code [code] ("es", "EN" …), as the check-in date formats call it. */
fun UiUtils.locale(code: String): Locale = LocaleUtils.toLocale(code)
