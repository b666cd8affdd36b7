/*
 * Acts as the coroutine continuation for SearchRepository.searchProductByBarcode, with public
 * mutable fields that can carry values across a suspension. When it is resumed, invokeSuspend
 * stores the outcome in suspendResult, sets the top bit of state and calls searchProductByBarcode
 * again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.healthconnect2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.ElasticVersion
import java.io.Serializable
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class FetchContinuation(
    val owner: SearchRepository,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var value: Any? = null
    var key: Serializable? = null
    var id: Serializable? = null
    var version: ElasticVersion? = null
    var data: Map<*, *>? = null
    var iterator: Ref.ObjectRef<Any?>? = null
    var target: SearchRepository? = null
    var index: Int = 0
    var count: Int = 0
    var step: Int = 0
    var suspendResult: Any? = null
    /**
     * Only bit 31 is changed on resume; the lower bits keep whatever value they already had.
     */
    var state: Int = 0

    override fun invokeSuspend(suspendResult: Result<Any?>): Any? {
        this.suspendResult = suspendResult.value
        // Marks the continuation as resumed before re-entering the suspend function
        state = state or Int.MIN_VALUE
        return owner.searchProductByBarcode(null, this)
    }
}
