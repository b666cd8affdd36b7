package app.observers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Injected holder of the coroutine dispatchers. ChangeDispatcher starts its background scopes on
 * DispatcherHolder.io.
 */
class DispatcherHolder {
    companion object {
        /** The IO pool, for disk and network work. */
        val io: CoroutineDispatcher = Dispatchers.IO
    }
}
