package app.util.text

import app.utils.AppUtils
import category.FoodCategory

/** The text with its first letter in upper case (AppUtils.capitalizeFirst), as an extension. */
fun String.capitalizeFirst(): String = AppUtils.capitalizeFirst(this)

/**
 * The text trimmed, lowercased and stripped of accents (FoodCategory.normalizeName), as an
 * extension. ZalreTecScreen checks with it that the fat field's text is not blank.
 */
fun String.normalizeName(): String = FoodCategory.normalizeName(this)
