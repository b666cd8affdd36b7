package app.calendar.gesture

import Qk.J_2
import S.e_2
import n2.h_2
import p1.b_2
import androidx.compose.ui.geometry.Offset

/**
 * One class serves several callbacks, chosen by id. Ids 0 to 5 only cast their argument, so
 * anything but a b_2 throws ClassCastException.
 */
internal class ConstraintLambda(private val id: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (id) {
            0 -> { p1 as Offset }
            1 -> { p1 as Offset }
            2 -> { p1 as Offset }
            3 -> { p1 as Offset }
            4 -> { p1 as Offset }
            5 -> { p1 as Offset }
            else -> {
                // Every id other than 0 to 5 takes this branch and expects an h_2 instead.
                val constrainScope = p1 as h_2
                with(constrainScope) {
                    val ret = c
                    J_2.K(e, ret.c)
                    J_2.K(g, ret.e)
                    e_2.K(d, ret.b, 0.0f, 6)
                    e_2.K(f, ret.d, 0.0f, 6)
                }
            }
        }
    }

    /**
     * These are shared instances, and only ConstrainSink reaches the h_2 branch.
     */
    companion object {
        val PressSink = ConstraintLambda(0)
        val ReleaseSink = ConstraintLambda(1)
        val DragSink = ConstraintLambda(2)
        val CancelSink = ConstraintLambda(3)
        val ScrollSink = ConstraintLambda(4)
        val TapSink = ConstraintLambda(5)
        val ConstrainSink = ConstraintLambda(6)
    }
}
