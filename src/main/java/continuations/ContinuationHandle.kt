package continuations

import kotlin.coroutines.Continuation

/**
 * The continuation the app's hand-written coroutine bodies (app.progress.actions.*Coroutine)
 * receive and hand on: kotlin's Continuation with its result left untyped.
 */
typealias ContinuationHandle = Continuation<Any?>
