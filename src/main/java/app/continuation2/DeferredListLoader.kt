/*
 * Awaits all the deferred values together and returns their results in the list's order.
 */
package app.continuation2

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import java.util.ArrayList

class DeferredListLoader(private val deferredList: ArrayList<Deferred<*>>) {
    suspend fun load(): List<Any?> {
        return deferredList.awaitAll().toList()
    }
}
