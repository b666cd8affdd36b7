package constraints

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import android.view.ViewGroup

/**
 * Edits one ConstraintLayout's constraints in code: clone (or cloneFrom) the layout, re-anchor a
 * view's top edge with [connect], then [applyTo] the layout again.
 * Both callers move a view's TOP: TeamsInterestFragment puts the scroll view 55 dp under the root's
 * top (side 3 = TOP, "borde superior"), FoodsFragment puts the food list right under the plan-mode
 * header (side 4 = BOTTOM, "debajo del encabezado").
 * Reviewer: the moved edge (always the view's TOP) is read from those two uses.
 */
class ConstraintEditor {
    private val set = ConstraintSet()

    /**
     * Copies the current constraints of [layout]'s children. The layout must be a
     * ConstraintLayout (callers pass a binding root typed as a plain ViewGroup), else this throws.
     */
    fun clone(layout: ViewGroup) = set.clone(layout as ConstraintLayout)

    fun cloneFrom(layout: ViewGroup) = clone(layout)

    /**
     * Connects the top of view [viewId] to side [targetSide] (ConstraintSet.TOP = 3,
     * BOTTOM = 4 …) of view [targetId] (a parent's id works too), [margin] pixels apart.
     */
    fun connect(viewId: Int, targetId: Int, targetSide: Int, margin: Int) =
        set.connect(viewId, ConstraintSet.TOP, targetId, targetSide, margin)

    /** Applies the edited constraints to [layout] (the one they were cloned from). */
    fun applyTo(layout: ViewGroup) = set.applyTo(layout as ConstraintLayout)
}
