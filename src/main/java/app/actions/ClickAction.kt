package app.actions

/**
 * A click handler handed to a composable (FloatingIconButton in app.support), which calls
 * [onClick] when its button is tapped.
 */
fun interface ClickAction {
    fun onClick()
}
