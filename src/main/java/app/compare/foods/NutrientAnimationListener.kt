/*
 * Updates one nutrient input of a CompareViewHolder on each frame of a value animation, so the
 * field's text counts through the animated values. The mealItem number given at construction fixes
 * the target field. Each frame converts the animated Float to a Double and writes it, formatted to
 * one decimal place by AppUtils.formatDecimals, into that field.
 */
package app.compare.foods

import android.animation.ValueAnimator
import app.utils.AppUtils

/**
 * mealItem is a selector number, not a MealItem, and several numbers reach the same field.
 */
class NutrientAnimationListener(
    val holder: CompareViewHolder,
    val mealItem: Int,
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * The animator must produce Float values, as ValueAnimator.ofFloat does; any other value type
     * makes the cast throw ClassCastException on the first frame.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The 0.0 start value is never read, since every branch assigns it before use.
        var nutrientValue = 0.0
        // Mapping: 0 and 2 go to calories, 1 and 11 to proteins, 3 and 7 to fiber, 4 and 12 to
        // carbs, 5 and 13 to cholesterol, 6 and 14 to fats, 8 and 15 to sugars, 9 and 16 to
        // saturated fats, and 10 and everything else to trans fats. For example, mealItem 13 with
        // an animated value of 4.0f writes the one-decimal form of 4.0 into cholesterolInput.
        when (mealItem) {
            0 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                // Only the calories branches call toString on the formatted result before setText.
                holder.binding.caloriesInput.setText(AppUtils.formatDecimals(nutrientValue, 1).toString())
            }
            1 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.proteinsInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
            2 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.caloriesInput.setText(AppUtils.formatDecimals(nutrientValue, 1).toString())
            }
            3 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.fiberInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
            4 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.carbsInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
            5 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.cholesterolInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
            6 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.fatsInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
            7 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.fiberInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
            8 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.sugarsInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
            9 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.saturatedFatsInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
            10 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.transFatsInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
            11 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.proteinsInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
            12 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.carbsInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
            13 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.cholesterolInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
            14 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.fatsInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
            15 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.sugarsInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
            16 -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.saturatedFatsInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
            else -> {
                nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
                holder.binding.transFatsInput.setText(AppUtils.formatDecimals(nutrientValue, 1))
            }
        }
    }
}
