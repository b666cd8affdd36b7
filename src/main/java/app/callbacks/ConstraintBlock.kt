/*
 * Packs seven one-argument callbacks into one function type, picked by an integer fixed at
 * construction. The companion holds one shared instance per kind, and each call to invoke branches
 * on that kind. Layout kinds return Unit and the other kinds return a String.
 */
package app.callbacks

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Group of small layout callbacks selected by [kind].
 *
 * Kinds 0 to 3 link the edges of a [ConstrainScope] to the matching edges of its parent,
 * kind 4 rejects an unknown screen and the remaining kinds return the string form of the value.
 */
class ConstraintBlock(
    private val kind: Int
) : (Any?) -> Any {
    /**
     * One preset per kind from 0 to 6. Any other kind behaves like kinds 5 and 6.
     */
    companion object {
        val ConstrainAllEdges: ConstraintBlock = ConstraintBlock(0)
        val ConstrainEdgesAlt: ConstraintBlock = ConstraintBlock(1)
        val ConstrainEndOnly: ConstraintBlock = ConstraintBlock(2)
        val ConstrainAllEdgesReversed: ConstraintBlock = ConstraintBlock(3)
        val ThrowUnknownScreen: ConstraintBlock = ConstraintBlock(4)
        val ToStringPassthrough: ConstraintBlock = ConstraintBlock(5)
        val ToStringDefault: ConstraintBlock = ConstraintBlock(6)
    }

    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                // The cast throws if the argument is null or not a ConstrainScope, and the same
                // holds for kinds 1 to 3.
                val scope = p1 as ConstrainScope
                scope.start.linkTo(scope.parent.start)
                scope.end.linkTo(scope.parent.end)
                scope.top.linkTo(scope.parent.top)
                scope.bottom.linkTo(scope.parent.bottom)
                Unit
            }

            // Makes the same four links as kind 0, in a different order.
            1 -> {
                val scope = p1 as ConstrainScope
                scope.start.linkTo(scope.parent.start)
                scope.top.linkTo(scope.parent.top)
                scope.end.linkTo(scope.parent.end)
                scope.bottom.linkTo(scope.parent.bottom)
                Unit
            }

            // Only end and bottom are pinned, so start and top are left without a constraint to
            // the parent.
            2 -> {
                val scope = p1 as ConstrainScope
                scope.end.linkTo(scope.parent.end)
                scope.bottom.linkTo(scope.parent.bottom)
                Unit
            }

            3 -> {
                val scope = p1 as ConstrainScope
                scope.start.linkTo(scope.parent.start)
                scope.top.linkTo(scope.parent.top)
                scope.bottom.linkTo(scope.parent.bottom)
                scope.end.linkTo(scope.parent.end)
                Unit
            }

            4 -> throw IllegalStateException("Unknown screen $p1")
            // Kotlin's toString on a null argument returns the text null and does not throw.
            5 -> p1.toString()
            else -> p1.toString()
        }
    }
}
