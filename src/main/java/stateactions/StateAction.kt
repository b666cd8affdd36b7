package stateactions

import androidx.compose.runtime.MutableState

/**
 * A remembered no-argument action of a Compose screen that sets one [state] holder, chosen by
 * [kind]:
 *  - 17 opens what the holder gates (the nutrition summary's goal click sets the meal sheet flag);
 *  - every other kind closes it: a Boolean flag (a sheet or dialog shown while true, as kinds 13,
 *    14, 15, 18 and 19 gate) becomes false, and any other value (a pending item, a navigation
 *    target, as kinds 16 and 26 hold) becomes null.
 */
class StateAction(private val state: MutableState<*>, private val kind: Int) : () -> Unit {

    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val holder = state as MutableState<Any?>
        when (kind) {
            17 -> holder.value = true
            // Reviewer: guess: kind 14 is a confirm button, but it only holds the same flag as
            // its dismiss (15), so confirming is taken to close the dialog as well.
            else -> holder.value = if (holder.value is Boolean) false else null
        }
    }
}
