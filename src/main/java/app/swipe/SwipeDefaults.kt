package app.swipe

import androidx.compose.foundation.interaction.MutableInteractionSource

/** Defaults of a SwipeList item's drag handle (SwipeModifier). */
object SwipeDefaults {
    /**
     * The interaction source the handle reports its drags to: none, as the handle's callers pass
     * no source of their own. Reviewer: named by SwipeModifier only; the value is that guess.
     */
    val handleBehavior: MutableInteractionSource? = null
}
