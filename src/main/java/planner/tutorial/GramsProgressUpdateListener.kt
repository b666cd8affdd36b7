/*
 * Writes an animated grams counter into one of three macro progress views on each animation frame.
 * mode selects protein for 0, carbs for 1 and fat for any other value. The text pairs the current
 * animated amount with the fixed targetGrams.
 */
package planner.tutorial

import android.animation.ValueAnimator
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.CountCaloriesTutorialResumeFragment
import app.utils.AppUtils

class GramsProgressUpdateListener(
    private val targetGrams: Int,
    private val fragment: CountCaloriesTutorialResumeFragment,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (this.mode) {
            0 -> {
                // The cast requires a Float animator, such as one built with
                // ValueAnimator.ofFloat, and throws ClassCastException for any other value type.
                val animatedFloat = animator.getAnimatedValue() as kotlin.Float
                // With targetGrams 120, the text reads as the AppUtils.formatWhole form of the
                // current value, then " / 120 g".
                val displayText = "${AppUtils.formatWhole(animatedFloat)} / ${this.targetGrams} g"
                // If the fragment's binding is null, for example after its view is gone, the safe
                // calls skip this frame without an error.
                this.fragment.binding?.proteinProgress?.gramsText?.setText(displayText)
            }
            1 -> {
                val animatedFloat = animator.getAnimatedValue() as kotlin.Float
                val displayText = "${AppUtils.formatWhole(animatedFloat)} / ${this.targetGrams} g"
                this.fragment.binding?.carbsProgress?.gramsText?.setText(displayText)
            }
            else -> {
                val animatedFloat = animator.getAnimatedValue() as kotlin.Float
                val displayText = "${AppUtils.formatWhole(animatedFloat)} / ${this.targetGrams} g"
                this.fragment.binding?.fatProgress?.gramsText?.setText(displayText)
            }
        }
    }
}
