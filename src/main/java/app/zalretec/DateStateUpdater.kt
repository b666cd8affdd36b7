/*
 * A callable that applies one action to a shared Compose state each time it is invoked, with the
 * action fixed by mode at construction. Most modes set a Boolean flag, modes 19–26 move or reset a
 * LocalDate, and modes 7, 14 and 15 read the state instead of writing it.
 */
package app.zalretec

import androidx.compose.runtime.MutableState
import java.time.LocalDate
import androidx.compose.runtime.snapshots.SnapshotStateList

class DateStateUpdater(
    private val stateDelegate: MutableState<Any?>,
    private val mode: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (mode) {
            0 -> stateDelegate.value = false
            1 -> stateDelegate.value = false
            2 -> stateDelegate.value = false
            3 -> stateDelegate.value = true
            4 -> stateDelegate.value = true
            5 -> stateDelegate.value = false
            6 -> stateDelegate.value = true
            // Returns 0 when the state holds null and throws when it holds something other than a
            // SnapshotStateList.
            7 -> return (stateDelegate.value as SnapshotStateList<*>?)?.size ?: 0
            8 -> stateDelegate.value = true
            9 -> stateDelegate.value = false
            10 -> stateDelegate.value = true
            11 -> stateDelegate.value = false
            12 -> stateDelegate.value = false
            13 -> stateDelegate.value = false
            14 -> return stateDelegate.value as List<*>?
            15 -> return stateDelegate.value as Boolean
            16 -> stateDelegate.value = true
            17 -> stateDelegate.value = false
            18 -> stateDelegate.value = true
            // Modes 19–25 fail unless the state already holds a LocalDate. The month steps clamp
            // to the target month's last valid day.
            19 -> stateDelegate.value = (stateDelegate.value as LocalDate).minusDays(1L)
            20 -> stateDelegate.value = (stateDelegate.value as LocalDate).plusDays(1L)
            21 -> stateDelegate.value = (stateDelegate.value as LocalDate).minusDays(7L)
            22 -> stateDelegate.value = (stateDelegate.value as LocalDate).plusDays(7L)
            23 -> stateDelegate.value = LocalDate.now()
            24 -> stateDelegate.value = (stateDelegate.value as LocalDate).minusMonths(1L)
            25 -> stateDelegate.value = (stateDelegate.value as LocalDate).plusMonths(1L)
            26 -> stateDelegate.value = LocalDate.now()
            else -> stateDelegate.value = true
        }
        // Every writing mode returns Unit, including the else fallback for unknown modes, which
        // sets true.
        return Unit
    }
}
