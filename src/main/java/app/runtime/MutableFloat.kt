package app.runtime

import androidx.compose.runtime.MutableFloatState

/**
 * A remembered float state the hand-driven sheets read and write (SheetRenderer's save button
 * progress, remembered as a float state starting at 1.0): Compose's own MutableFloatState.
 */
typealias MutableFloat = MutableFloatState
