/*
 * Cases of app.ui.compose.ActionRunner that are library code R8 merged into the class (the build
 * uses the real library for them), moved here verbatim so that ActionRunner can compile. Both are
 * Compose foundation text internals written on minified names not mapped to public API yet:
 * - kind 8: androidx.compose.foundation.text.input.internal (F0.e_2.j0 on a LayoutCoordinates
 *   (H1.y_2), wrapped in a Compose unit value class h2.j_2);
 * - kind 9: androidx.compose.foundation.text (B0.d_2's callback d invoked with a B0.g_2).
 * No app code builds this ActionRunner with kind 8 or 9 (construction sites use 5, 6, 7, 12, 20;
 * the ActionRunner(x, 8)/(x, 9) calls in ScreenContentLambda3 are app.healthconnect2.ActionRunner).
 * Not compiled (kept for the record).
 */
package app.ui.compose

class ActionRunnerPending(
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        val first = firstArg
        val second = secondArg
        when (caseIndex) {
            8 -> {
                val size = (second as () -> Any?).invoke() as H1.y_2
                return h2.j_2(
                    com.bumptech.glide.c_2.i0(
                        (first as F0.e_2).j0(size),
                    ),
                )
            }

            9 -> {
                (first as B0.d_2).d.invoke(second as B0.g_2)
            }
            else -> throw IllegalArgumentException("ActionRunnerPending: kind $caseIndex stays in ActionRunner.kt")
        }
        return Unit
    }
}
