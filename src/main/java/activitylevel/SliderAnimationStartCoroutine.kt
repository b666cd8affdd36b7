/*
 * Suspends while the Animatable moves over 600 ms to the float parsed from the digits in the text
 * field value given at construction.
 */
package activitylevel

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.ui.text.input.TextFieldValue
import app.utils.AppUtils

class SliderAnimationStartCoroutine(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val textFieldValueState: TextFieldValue,
) {
    suspend fun animateStart() {
        val value = AppUtils.extractDigits(textFieldValueState.text).toFloat()
        val spec = tween<Float>(durationMillis = 600)
        // animateTo cancels any animation already running on the same Animatable, so the most
        // recent call decides the final value.
        animatable.animateTo(
            value,
            animationSpec = spec
        )
    }
}
