/*
 * Acts as the coroutine continuation for HealthConnectSync.calculateSessionCalories, with mutable
 * fields that can hold values across a suspension. On resume, invokeSuspend records the outcome in
 * suspendResult, sets the top bit of state and re-enters calculateSessionCalories with null, false
 * and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.healthconnect2

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class HandleContinuation(
    val owner: HealthConnectSync,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var receiver: HealthConnectSync? = null
    var value: Any? = null
    var key: Any? = null
    var result: Any? = null
    var item: Any? = null
    var set: Set<*>? = null
    var first: Ref.ObjectRef<Any?>? = null
    var second: Ref.ObjectRef<Any?>? = null
    var flag: Boolean = false
    var suspendResult: Any? = null
    /**
     * Bit 31 alone is set on resume; the other bits are left as they are.
     */
    var state: Int = 0

    override fun invokeSuspend(suspendResult: Result<Any?>): Any? {
        this.suspendResult = suspendResult.value
        // Marks the continuation as resumed before re-entering the suspend function
        state = state or Int.MIN_VALUE
        return owner.calculateSessionCalories(null, false, this)
    }
}
