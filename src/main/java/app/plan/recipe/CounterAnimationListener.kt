/*
 * Updates text on every frame of a ValueAnimator, in one of three modes fixed at construction.
 * Modes 0 and 1 write the animated value into one slot of a shared list of label strings. They
 * then show the whole list, joined by spaces, in a MealItemViewHolder2's amount text, so several
 * animators can each drive their own slot. Mode 2 shows a list entry picked by the animated index.
 */
package app.plan.recipe

import android.animation.ValueAnimator
import android.widget.TextView
import kotlin.jvm.internal.Ref
import app.utils.AppUtils

class CounterAnimationListener private constructor(
    val mode: Int,
    val index: Int,
    val target: Any,
    val source: Any
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Fixes mode 2, where index is a value to skip rather than a slot.
     */
    constructor(index: Int, valueView: TextView, mealList: ArrayList<*>) : this(2, index, valueView, mealList)

    /**
     * The caller picks the mode: 0 expects Float animated values, 1 expects Int.
     */
    constructor(labels: Ref.ObjectRef<*>, index: Int, holder: MealItemViewHolder2, mode: Int) :
        this(mode, index, labels, holder)

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                val labels = target as Ref.ObjectRef<*>
                val holder = source as MealItemViewHolder2
                val floatValue = animation.animatedValue as Float
                @Suppress("UNCHECKED_CAST")
                val values = labels.element as ArrayList<String>
                // Only this listener's slot changes; the other slots keep what their own animators
                // last wrote.
                values[index] = AppUtils.formatDecimals(floatValue, 1)
                (holder.binding.amountText as TextView).text = (labels.element as Iterable<*>).joinToString(" ")
            }
            1 -> {
                val labels = target as Ref.ObjectRef<*>
                val holder = source as MealItemViewHolder2
                val intValue = animation.animatedValue as Int
                @Suppress("UNCHECKED_CAST")
                val values = labels.element as ArrayList<String>
                values[index] = intValue.toString()
                (holder.binding.amountText as TextView).text = (labels.element as Iterable<*>).joinToString(" ")
            }
            else -> {
                val valueView = target as TextView
                val mealList = source as ArrayList<*>
                // Safe cast, so a value that is not an Int skips the frame instead of throwing.
                val animatedValue = animation.animatedValue as? Int

                // For example, with index 0 and values going 0 to 3, frames 1, 2 and 3 show
                // mealList[1] to mealList[3] and frame 0 leaves the text alone; an index past the
                // end sets null text.
                if (animatedValue != null && animatedValue != index) {
                    valueView.text = mealList.getOrNull(animatedValue) as CharSequence?
                }
            }
        }
    }
}
