package activitylevel

import P0.Z2

class ListScrollCollector(private val listState: Z2) {
    /**
     * Returns once listState.b() returns, so callers need a coroutine.
     */
    suspend fun collectScroll() {
        listState.b()
    }
}
