/*
 * Callback that shows the held time picker dialog; every kind does the same thing.
 */
package app.callbacks

import android.app.TimePickerDialog

class TimePickerDialogAction(
    private val dialog: TimePickerDialog,
    private val kind: Int,
) {
    operator fun invoke() {
        when (kind) {
            0 -> dialog.show()
            else -> dialog.show()
        }
    }
}
