/*
 * Links all four edges of the constrained item to its parent's matching edges, which centres it in
 * the parent; passed as a reusable constrainAs block.
 */
package app.calendar.compose

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainToEdges : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            val tag = this
            tag.top.linkTo(tag.parent.top)
            tag.bottom.linkTo(tag.parent.bottom)
            tag.start.linkTo(tag.parent.start)
            tag.end.linkTo(tag.parent.end)
        }
    }
}
