/*
 * A transform-gesture callback that turns each zoom, pan and rotation delta into new target scale,
 * rotation and offset for the card, then springs three Animatables toward those targets. Before
 * the math, it logs an analytics tap event for the current share source. It also sets the share
 * view model's isLoading to false on entry and back to true on exit. The target states hold the
 * accumulated gesture result and the Animatables only chase them, so each callback builds on the
 * targets, not on the animated values. Once card and content sizes are known, they bound the
 * offset.
 */
package app.taldaria

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import app.share2.RecipeShareLarge
import app.share2.RecipeShareSmall
import app.share2.ScreenshotSource
import app.share2.AllDay
import app.share2.CaloriesMacro
import app.share2.Meal
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GestureTransformHandler(
    val composeParams: ComposeParams,
    val mealTypeState: MutableState<ScreenshotSource?>?,
    val baseScale: Float,
    val coroutineScope: CoroutineScope,
    val targetOffsetState: MutableState<Offset>,
    val targetRotationState: MutableFloatState,
    val targetScaleState: MutableFloatState,
    val cardSizeState: MutableState<IntSize>,
    val contentSizeState: MutableState<IntSize>,
    val offsetAnimatable: Animatable<Offset, AnimationVector2D>,
    val rotationAnimatable: Animatable<Float, AnimationVector1D>,
    val scaleAnimatable: Animatable<Float, AnimationVector1D>,
) : (Float, Offset, Float) -> Unit {
    override fun invoke(zoomDelta: Float, panDelta: Offset, rotationDeltaDegrees: Float) {
        // isLoading is cleared here and set again at the end of this method. The launched springs
        // keep running after it is set back to true.
        val shareViewModel = composeParams.shareViewModel
        if (shareViewModel != null) {
            shareViewModel.isLoading.value = false
        }
        if (mealTypeState != null) {
            val value = mealTypeState.value
            if (value != null) {
                // An analytics tap is logged on every callback, so one continuous gesture can log
                // many times. Recipe sources log nothing.
                when (value) {
                    is AllDay -> {
                        composeParams.draletoAnalyticsmanager?.logSharePlanTapCard("allMeals")
                    }
                    is Meal -> {
                        // Each id maps to a fixed name; for example, id 2 gives "lunch". Any id
                        // outside 0 to 4 gives an empty string, which the length check below
                        // skips.
                        val mealType = when (value.id.toInt()) {
                            0 -> "breakfast"
                            1 -> "snacks"
                            2 -> "lunch"
                            3 -> "snacks2"
                            4 -> "dinner"
                            else -> ""
                        }
                        if (mealType.length > 0) {
                            composeParams.draletoAnalyticsmanager?.logSharePlanTapCard(mealType)
                        }
                    }
                    is CaloriesMacro -> {
                        composeParams.draletoAnalyticsmanager?.logSharePlanTapCard("caloriesAndMacros")
                    }
                    is RecipeShareLarge, is RecipeShareSmall -> {}
                }
            }
        }
        Log.d("SharePlanScreen_Transform", "--- GESTURE INPUT ---")
        Log.d("SharePlanScreen_Transform", "Raw Input: zoomDelta=$zoomDelta, panDelta=$panDelta, rotationDeltaDegrees=$rotationDeltaDegrees")
        Log.d("SharePlanScreen_Transform", "State Before (Targets): offset=${targetOffsetState.value}, rotation=${targetRotationState.floatValue}, scaleFactor=${targetScaleState.floatValue}")
        // Zoom multiplies the current scale and is then clamped. For example, 2.5 × 1.5 = 3.75 is
        // stored as 3.0, and 0.6 × 0.5 = 0.3 is stored as 0.5.
        val newTargetScale: Float = (targetScaleState.floatValue * zoomDelta).coerceIn(0.5F, 3.0F)
        // Rotation accumulates in degrees without wrapping, so it can grow past 360 or below −360.
        val newTargetRot: Float = targetRotationState.floatValue + rotationDeltaDegrees
        // The pan delta is rotated by the current rotation so it moves the content in screen space
        val angleRad: Float = Math.toRadians(targetRotationState.floatValue.toDouble()).toFloat()
        val cosA: Float = cos(angleRad)
        val sinA: Float = sin(angleRad)
        // At 90 degrees, cos is 0 and sin is 1, so a pan of (10, 0) becomes (0, 10).
        val rotatedX: Float = panDelta.x * cosA - panDelta.y * sinA
        val rotatedY: Float = panDelta.y * cosA + panDelta.x * sinA
        var newTargetOff: Offset = targetOffsetState.value + Offset(rotatedX, rotatedY)
        // Clamping runs only after both sizes have been measured as non-zero. Until then the
        // offset is unbounded.
        if (cardSizeState.value != IntSize.Zero && contentSizeState.value != IntSize.Zero
            && contentSizeState.value.width > 0 && contentSizeState.value.height > 0
        ) {
            val cardW: Float = cardSizeState.value.width.toFloat()
            val cardH: Float = cardSizeState.value.height.toFloat()
            val contentW: Float = contentSizeState.value.width.toFloat()
            val contentH: Float = contentSizeState.value.height.toFloat()
            // The bounds use the new, clamped scale, so they match the size the card is springing
            // toward. Rotation is not taken into account.
            val effectiveScale: Float = baseScale * newTargetScale
            val scaledW: Float = cardW * effectiveScale
            val scaledH: Float = cardH * effectiveScale
            // Example: card width 400, effective scale 1 and content width 1000 give marginX 20. x
            // is then clamped to ±680, which is 500 + 200 − 20.
            val marginX: Float = scaledW * 0.05F
            val halfContentH: Float = contentH / 2.0F
            val halfScaledH: Float = scaledH / 2.0F
            val marginY: Float = 0.05F * scaledH
            val halfContentW: Float = contentW / 2.0F
            val halfScaledW: Float = scaledW / 2.0F
            // Keep at least 5% of the scaled card inside the content area on each axis
            val coercedX: Float = newTargetOff.x.coerceIn(
                -halfContentW - halfScaledW + marginX,
                halfContentW + halfScaledW - marginX
            )
            val coercedY: Float = newTargetOff.y.coerceIn(
                -halfContentH - halfScaledH + marginY,
                halfContentH + halfScaledH - marginY
            )
            newTargetOff = Offset(coercedX, coercedY)
            Log.d("SharePlanScreen_Coerce", "Final Coerced (Expanded) newTargetOff(x=" + newTargetOff.x + ", y=" + newTargetOff.y + ")")
        }
        // The targets are written before launching. Each child coroutine reads its target state
        // when it starts running, which can be after a later gesture has written newer values.
        targetScaleState.floatValue = newTargetScale
        targetRotationState.floatValue = newTargetRot
        targetOffsetState.value = newTargetOff
        // The three springs run at the same time as children of one launched job. A new animateTo
        // on the same Animatable cancels the one in progress, so rapid gestures retarget the
        // springs instead of queueing.
        coroutineScope.launch {
            launch { offsetAnimatable.animateTo(targetOffsetState.value, spring(stiffness = 400.0F)) }
            launch { rotationAnimatable.animateTo(targetRotationState.floatValue, spring(stiffness = 400.0F)) }
            launch { scaleAnimatable.animateTo(targetScaleState.floatValue, spring(stiffness = 400.0F)) }
        }
        Log.d("SharePlanScreen_Transform", "State After (Targets): offset=${targetOffsetState.value}, rotation=${targetRotationState.floatValue}, scaleFactor=${targetScaleState.floatValue}")
        Log.d("SharePlanScreen_Transform", "--- GESTURE END ---")
        val shareViewModelAfter = composeParams.shareViewModel
        if (shareViewModelAfter != null) {
            shareViewModelAfter.isLoading.value = true
        }
    }
}
