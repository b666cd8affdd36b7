package app.menu

/** A long-running step as the menu collects it: still running, done with a value, or failed. */
sealed class StateBase<out T> {
    object Loading : StateBase<Nothing>()

    data class Success<out T>(val data: T) : StateBase<T>()

    data class Failure(val failure: Throwable) : StateBase<Nothing>()
}
