package app.composerkit

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf
import app.runtime.end

/** Composer steps SheetRenderer's hand-driven custom serving sheet runs in one call. */
object ComposerShortcuts {
    /**
     * Closes three open groups or nodes in turn, innermost first, each with end(isNode)
     * (SheetRenderer: the replace group, then the unit box node, then the size row node).
     */
    @JvmStatic
    fun endGroups(composer: Composer, first: Boolean, second: Boolean, third: Boolean) {
        composer.end(first)
        composer.end(second)
        composer.end(third)
    }

    /**
     * A new float state starting at [initial], remembered in the current slot (the caller calls
     * this only when the slot is still empty, like remember { mutableFloatStateOf(initial) }).
     */
    @JvmStatic
    fun floatState(initial: Float, composer: Composer): MutableFloatState {
        val state = mutableFloatStateOf(initial)
        composer.updateRememberedValue(state)
        return state
    }
}
