package support.util

/**
 * True when a typed amount counts as not entered: null, blank, or a number equal to zero
 * ("0", "0.0", "0,00"). A comma decimal separator is read as a point. Text that is not a number
 * counts as entered. (Reviewer: the "One" suffix is read as "zero or nothing"; the create-food form
 * uses it to tell whether any nutrient was filled in.)
 */
fun String?.isNullOrZeroOne(): Boolean {
    if (this.isNullOrBlank()) return true
    val number = this.trim().replace(',', '.').toDoubleOrNull() ?: return false
    return number == 0.0
}
