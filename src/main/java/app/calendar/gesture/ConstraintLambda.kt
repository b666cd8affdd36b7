package app.calendar.gesture

import androidx.compose.ui.geometry.Offset
import androidx.constraintlayout.compose.ConstrainScope

/**
 * One class serves several callbacks, chosen by id. Ids 0 to 5 only cast their argument, so
 * anything but an Offset throws ClassCastException.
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
                // Every id other than 0 to 5 takes this branch and expects a ConstrainScope instead.
                val constrainScope = p1 as ConstrainScope
                with(constrainScope) {
                    val ret = parent
                    // Guess (minified anchors): start/end and top/bottom linked to the parent's.
                    start.linkTo(ret.start)
                    end.linkTo(ret.end)
                    top.linkTo(ret.top)
                    bottom.linkTo(ret.bottom)
                }
            }
        }
    }

    /**
     * These are shared instances, and only ConstrainSink reaches the ConstrainScope branch.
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
