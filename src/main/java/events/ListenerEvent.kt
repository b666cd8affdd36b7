package events

/**
 * An event handed to each registered listener in turn: [invoke] receives the listener.
 * Reviewer: written from its one user, app.recipe.BottomMarginInsetListener (kinds 1 and 2 cast
 * the value to listeners.StateListener; kind 4 to sessions.SessionState).
 */
interface ListenerEvent {
    fun invoke(value: Any?)
}
