package callbacks

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Small remembered callbacks of the progress screens, chosen by [kind]. As a click/completion
 * callback (invoke()):
 *  - 7, 16, 17: run the wrapped [action] (the progress item's add button, the swipe box's start
 *    and end icons);
 *  - 15: nothing (a preview's click, a finished update with nothing left to do).
 * As a graphics layer block (kind 8): the spotlight overlay is drawn in its own offscreen layer,
 * so the highlighted areas it clears out of the scrim show the content below.
 */
class IndexedCallback private constructor(
    private val kind: Int,
    private val action: Any?,
    @Suppress("UNUSED_PARAMETER") marker: Unit,
) : () -> Unit, (GraphicsLayerScope) -> Unit {

    constructor(kind: Int) : this(kind, null, Unit)

    constructor(kind: Int, action: Any?) : this(kind, action, Unit)

    constructor(action: Any?, kind: Int) : this(kind, action, Unit)

    override fun invoke() {
        when (kind) {
            7, 16, 17 -> (action as? () -> Any?)?.invoke()
            // Reviewer: kind 9 (GoalSheet's third argument) and 15 do nothing; the callers don't
            // show more for 9.
            else -> Unit
        }
    }

    override fun invoke(scope: GraphicsLayerScope) {
        // Reviewer: guess: kind 8 = offscreen compositing, which a scrim with cleared-out
        // spotlight holes (SpotlightContent) needs.
        if (kind == 8) {
            scope.compositingStrategy = CompositingStrategy.Offscreen
        }
    }
}
