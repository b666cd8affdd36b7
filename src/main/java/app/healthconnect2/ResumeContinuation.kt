/*
 * Acts as the coroutine continuation for UserRepository.fetchUserData, with mutable fields for
 * values kept across a suspension. On resume, invokeSuspend saves the outcome in result, sets the
 * top bit of label and calls fetchUserData again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.healthconnect2

import java.io.Serializable
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class ResumeContinuation(
    val owner: UserRepository,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var receiver: UserRepository? = null
    var key: Serializable? = null
    var element: Any? = null
    var iterator: Ref.ObjectRef<Any?>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the continuation as resumed before re-entering the suspend function
        label = label or Int.MIN_VALUE
        return owner.fetchUserData(null, this)
    }
}
