/*
 * Acts on one Compose MutableState in a way chosen by a fixed integer code: it runs a stored
 * lambda, writes true or false, or reads a value back. Because the branches yield Unit, a Boolean
 * or a brand, invoke returns Any?, so callers of the reading codes must cast. The value's type
 * must match the code, or the cast throws ClassCastException.
 */
package app.actions

import android.util.Log
import androidx.compose.runtime.MutableState
import app.progress.widgets.ProgressWidgets
import app.nutrition.createfood.CreateFoodUIState

/**
 * Callback that, depending on [action], invokes, reads or toggles the value held in [stateHolder].
 */
class StateResetAction(
    val stateHolder: MutableState<Any?>,
    val action: Int
) : () -> Any? {
    /**
     * The value is read or written on every call, never cached, so each write goes through the
     * MutableState and Compose sees the change.
     */
    override fun invoke() = when (action) {
        // Codes 0 to 3 all cast the value to a no-argument function, invoke it, discard its result
        // and return Unit. A null value or a non-function throws.
        0 -> {
            (stateHolder.value as () -> Any?).invoke()
            Unit
        }
        1 -> {
            (stateHolder.value as () -> Any?).invoke()
            Unit
        }
        2 -> {
            (stateHolder.value as () -> Any?).invoke()
            Unit
        }
        3 -> {
            (stateHolder.value as () -> Any?).invoke()
            Unit
        }
        4 -> {
            // Codes 4, 15, 16, 18, 21, 24 and 26 write true. Codes 6 to 11, 13, 14, 17, 19, 20,
            // 22, 23, 27 and 28 write false.
            stateHolder.value = true
            Unit
        }
        // Code 5 returns the current Boolean unchanged. A null value fails the non-null cast.
        5 -> stateHolder.value as Boolean
        6 -> {
            stateHolder.value = false
            Unit
        }
        7 -> {
            stateHolder.value = false
            Unit
        }
        8 -> {
            stateHolder.value = false
            Unit
        }
        9 -> {
            stateHolder.value = false
            Unit
        }
        10 -> {
            stateHolder.value = false
            Unit
        }
        11 -> {
            stateHolder.value = false
            Unit
        }
        // Code 12 expects a FragmentActionLambda in the state and calls its trigger().
        12 -> {
            (stateHolder.value as FragmentActionLambda).trigger()
            Unit
        }
        13 -> {
            stateHolder.value = false
            Unit
        }
        14 -> {
            stateHolder.value = false
            Unit
        }
        15 -> {
            stateHolder.value = true
            Unit
        }
        16 -> {
            stateHolder.value = true
            Unit
        }
        17 -> {
            stateHolder.value = false
            Unit
        }
        18 -> {
            stateHolder.value = true
            Unit
        }
        19 -> {
            // Codes 19 and 20 differ only in the log tag used for "onDismiss", and both log before
            // clearing the flag.
            Log.d("ProgressTrackerFlowNav", "onDismiss")
            stateHolder.value = false
            Unit
        }
        20 -> {
            Log.d("ProgressTrackerWidgetSearchCategoriesScreen", "onDismiss")
            stateHolder.value = false
            Unit
        }
        21 -> {
            val spacing = ProgressWidgets.spacingLarge
            stateHolder.value = true
            Unit
        }
        22 -> {
            stateHolder.value = false
            Unit
        }
        23 -> {
            stateHolder.value = false
            Unit
        }
        24 -> {
            stateHolder.value = true
            Unit
        }
        // Code 25 only reads the brand of the stored CreateFoodUIState and leaves the state
        // unchanged.
        25 -> (stateHolder.value as CreateFoodUIState).brand
        26 -> {
            stateHolder.value = true
            Unit
        }
        27 -> {
            stateHolder.value = false
            Unit
        }
        28 -> {
            stateHolder.value = false
            Unit
        }
        else -> {
            // Any code outside 0 to 28, negatives included, lands here and writes false instead of
            // failing.
            stateHolder.value = false
            Unit
        }
    }
}
