/*
 * Cases of app.callbacks.ComposeRouteLambda that are library code R8 merged into the class, moved
 * here verbatim so that ComposeRouteLambda can compile (the build uses the real library for them;
 * never compiled, it stays on the not-yet-compiling list). No app code builds ComposeRouteLambda
 * with these kinds (the one app site, PaywallScreen, passes 24).
 *  2  Compose UI tooling: androidx.compose.ui.tooling.PreviewActivity's content lambda
 *     (ComposableInvoker.invokeComposable(className, methodName, composer, *args) when the
 *     composer does not skip).
 *  3  Compose foundation: androidx.compose.foundation.gestures (Scrollable.kt, ScrollingLogic): the
 *     animated scroll-by frame lambda, previousValue += scrollBy(currentValue - previousValue).
 */
package app.callbacks

import java.util.Arrays
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.Composer

class ComposeRouteLambdaPending : Function2<Any?, Any?, Any> {

    private val kind: Int
    private val argA: Any?
    private val argB: Any?
    private val argC: Any?

    constructor(what: Int, a: Any?, b: Any?, c: Any?) {
        kind = what
        argA = a
        argB = b
        argC = c
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            2 -> {
                // Worked example: intValue 2 gives changed false. intValue 3 gives changed true
                // with low bit 1. Z decides between emitting content and calling c0.
                val intValue = p2 as Int
                val changed = (intValue and 3) != 2
                val composer = (p1 as Composer) as Composer
                if (composer.Z(intValue and 1, changed)) {
                    // Arrays.copyOf with the full length copies the whole array, so every
                    // preview argument is spread into the call.
                    val args = Arrays.copyOf(argC as Array<Any?>, (argC as Array<Any?>).size)
                    g2.a_2.c(argA as String, argB as String, composer, *args)
                } else {
                    composer.c0()
                }
            }
            3 -> {
                val ref = argA as Ref.FloatRef
                // p1 is the new Float position, measured against the last stored one. For example,
                // ref 10 and p1 25 give a delta of 15.
                val delta = (p1 as Float) - ref.element
                val flings = argB as l0.X1_2
                val consumed = flings.h(flings.d(delta))
                val target = (argC as l0.U1_2).a
                val predicted = flings.d(flings.g(target.c(target.k, consumed, 1)))
                // The stored position only advances by the predicted amount, so the next call
                // measures its delta from there.
                ref.element += predicted
            }
            else -> throw IllegalArgumentException("ComposeRouteLambdaPending: kind $kind")
        }
        return Unit
    }
}
