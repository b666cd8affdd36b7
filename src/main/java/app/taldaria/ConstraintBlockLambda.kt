/*
 * Provides nine shared callbacks that take Any and act by kind. Kinds 0 to 6 cast the value to
 * Offset, and kind 6 also prints a message. Kind 7 ties a ConstrainScope's bottom, start and end
 * to its parent, and every other kind ties all four sides.
 */
package app.taldaria

import androidx.compose.ui.geometry.Offset
import androidx.constraintlayout.compose.ConstrainScope

private class ConstraintBlockLambda(private val kind: Int) : (Any) -> Unit {
    override fun invoke(o: Any) {
        when (kind) {
            // The cast throws ClassCastException for a non-Offset value; otherwise these kinds do
            // nothing.
            0, 1, 2, 3, 4, 5 -> {
                o as Offset
            }
            6 -> {
                o as Offset
                println("ontapppp")
            }
            // With top left free and both start and end linked, the item sits at the parent's
            // bottom, centred horizontally.
            7 -> {
                val scope = o as ConstrainScope
                val parent = scope.parent
                scope.bottom.linkTo(parent.bottom)
                scope.start.linkTo(parent.start)
                scope.end.linkTo(parent.end)
            }
            else -> {
                // Linking all four sides centres the item in the parent on both axes.
                val scope = o as ConstrainScope
                val parent = scope.parent
                scope.top.linkTo(parent.top)
                scope.bottom.linkTo(parent.bottom)
                scope.start.linkTo(parent.start)
                scope.end.linkTo(parent.end)
            }
        }
    }

    companion object {
        val KIND_0: ConstraintBlockLambda = ConstraintBlockLambda(0)
        val KIND_1: ConstraintBlockLambda = ConstraintBlockLambda(1)
        val KIND_2: ConstraintBlockLambda = ConstraintBlockLambda(2)
        val KIND_3: ConstraintBlockLambda = ConstraintBlockLambda(3)
        val KIND_4: ConstraintBlockLambda = ConstraintBlockLambda(4)
        val KIND_5: ConstraintBlockLambda = ConstraintBlockLambda(5)
        val KIND_6: ConstraintBlockLambda = ConstraintBlockLambda(6)
        val KIND_7: ConstraintBlockLambda = ConstraintBlockLambda(7)
        val KIND_8: ConstraintBlockLambda = ConstraintBlockLambda(8)
    }
}
