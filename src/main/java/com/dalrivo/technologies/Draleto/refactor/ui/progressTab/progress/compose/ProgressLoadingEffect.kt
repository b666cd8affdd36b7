package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose

import Ge.e0_2
import l0.x2_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.CoroutineSingletons
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Pointer handler: reports false once a pointer goes down and true after it is released or cancelled.
 */
class ProgressLoadingEffect(
    @JvmField val setHomeState: Function1<Any?, Any?>,
    continuation: Continuation<Any?>?,
) : Ck.h_2(2, continuation), Function2 {

    @JvmField
    var state: Int = 0

    @JvmField
    var pointerScope: Any? = null

    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation {
        val effect = ProgressLoadingEffect(setHomeState, completion)
        effect.pointerScope = value
        return effect
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return (create(o, o1 as Continuation<Any?>) as ProgressLoadingEffect).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val currentState = this.state
        val setHomeState = this.setHomeState
        val scope: D1.Q_2
        // State 1 resumes after the pointer-down wait, and state 2 resumes after the release wait.
        // Any other non-zero state throws.
        if (currentState != 0) {
            if (currentState != 1) {
                if (currentState != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                com.bumptech.glide.d_2.U(result)
                // A resume in state 2 means the release wait has finished, so it reports true.
                setHomeState.invoke(java.lang.Boolean.TRUE)
                return Unit
            }
            scope = pointerScope as D1.Q_2
            com.bumptech.glide.d_2.U(result)
        } else {
            com.bumptech.glide.d_2.U(result)
            scope = pointerScope as D1.Q_2
            // pointerScope is kept so that a resume in state 1 can read it back.
            pointerScope = scope
            this.state = 1
            // Wait for the first pointer down.
            if (x2_2.c(scope, this, 2) === suspended) {
                return suspended
            }
        }
        setHomeState.invoke(java.lang.Boolean.FALSE)
        // pointerScope is cleared before the second wait because the state 2 path never reads it.
        pointerScope = null
        this.state = 2
        val pressGesture: e0_2 = x2_2.a
        // Wait for the pointer to go up or be cancelled.
        if (x2_2.j(scope, PointerEventPass.Main, this) === suspended) {
            return suspended
        }
        setHomeState.invoke(java.lang.Boolean.TRUE)
        return Unit
    }
}
