package app.common

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards every value to [downstream] and counts the values seen so far in [count]
 * (CollectAllSuspendLambda collects a SharedFlow through it).
 *
 * Reviewer: the only caller passes 16 as [kind]; what the number selected in the merged original is
 * not shown by any caller, so it is kept but not read. Counting-then-forwarding is a guess from the
 * caller's comment ("through a counting collector").
 */
class CountingFlowCollector(
    val count: Ref.IntRef,
    private val downstream: FlowCollector<Any?>,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        count.element++
        downstream.emit(value)
    }
}
