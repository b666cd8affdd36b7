/*
 * Filters edits before forwarding them: text equal to value is dropped, and with decimalOnly set,
 * kinds 0 and 1 allow one decimal point while other kinds allow digits only.
 */
package app.nutrition.createfood


class ValueChangeHandler(
    private val kind: Int,
    private val onValueChange: (String) -> Unit,
    private val value: String,
    private val decimalOnly: Boolean
) : Function1<String, Unit> {

    override fun invoke(newValue: String) {
        // For other kinds with decimalOnly, given value "12", the input "123" is forwarded but
        // "12.5" is dropped.
        if (kind != 0 && kind != 1) {
            if (newValue != value) {
                if (decimalOnly) {
                    if (newValue.all { it.isDigit() } || newValue.isEmpty()) onValueChange(newValue)
                } else {
                    onValueChange(newValue)
                }
            }
            return
        }

        if (newValue == value) return
        if (decimalOnly) {
            // Commas become points before the checks, so "2,5" is forwarded as "2.5", while
            // "2.5.1" is dropped for having two points.
            val filtered = newValue.replace(',', '.')
            val isValid = filtered.all { it.isDigit() || it == '.' }
            val hasValidDecimal = filtered.count { it == '.' } <= 1

            if ((isValid && hasValidDecimal) || filtered.isEmpty()) {
                onValueChange(filtered)
            }
        } else {
            onValueChange(newValue)
        }
    }
}
