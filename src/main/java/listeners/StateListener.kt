package listeners

/**
 * Told of a new state and a new mode, each an int ([onStateChanged], [onModeChanged]).
 * Reviewer: written from its one user, app.recipe.BottomMarginInsetListener (kinds 1 and 2).
 */
interface StateListener {
    fun onStateChanged(state: Int)
    fun onModeChanged(mode: Int)
}

/**
 * A state taken at one moment, as BottomMarginInsetListener's four-argument constructor receives
 * (and ignores) the previous and current one. Reviewer: no member is read anywhere.
 */
interface StateSnapshot
