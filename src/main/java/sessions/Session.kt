package sessions

/**
 * A session, as BottomMarginInsetListener's four-argument constructor receives (and ignores) it.
 * Reviewer: no member is read anywhere.
 */
interface Session

/**
 * The mode a session is in, and whether it was ever mode 1 (set once, never cleared), as
 * app.recipe.BottomMarginInsetListener's kind 4 writes them.
 */
class SessionState {
    var mode: Int = 0
    var wasModeOne: Boolean = false
}
