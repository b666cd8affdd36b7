/*
 * Writes each frame of a float animation into the sodium input, formatted as salt or as sodium
 * depending on the adapter's flag.
 */
package app.compare.foods

import android.animation.ValueAnimator
import app.ui2.UiHelpers
import app.utils.AppUtils

class SliderAnimationListener(
val parent: CompareFoodAdapter,
val dataText: CompareViewHolder,
val index: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        // The flag is read on every frame, so changing it during an animation switches the format
        // right away.
        val nutrientValue = (valueAnimator.animatedValue as Float).toDouble()
        // One decimal place when showing salt, a whole number otherwise.
        val data = if (parent.useSaltInsteadOfSodium) AppUtils.formatDecimals(nutrientValue, 1) else UiHelpers.roundToIntClamped(nutrientValue).toString()
        // Index 0 and any other index both set sodiumInput to the same text.
        when(index){
            0->{

                dataText.binding.sodiumInput.setText(data.toString())
            }
            else->{
                dataText.binding.sodiumInput.setText(data.toString())
            }
        }

    }
}
