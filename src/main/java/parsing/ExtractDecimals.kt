package parsing

import app.utils.AppUtils

// Callers import parsing.extractDecimals (s11f5).

/** The digits and decimal separator of [text] (AppUtils.extractDecimals): "170 cm" gives "170". */
fun extractDecimals(text: String?): String = AppUtils.extractDecimals(text)
