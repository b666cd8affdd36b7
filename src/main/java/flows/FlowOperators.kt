package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Flow operators in the static form the screens' collect continuations call them. */
object FlowOperators {

    /** [flow] without consecutive repeats of the same value (kotlinx distinctUntilChanged). */
    @JvmStatic
    fun <T> distinctUntilChanged(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}
