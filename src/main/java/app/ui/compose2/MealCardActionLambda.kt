/*
 * Three-argument callback whose kind picks one of two UI actions over four captured objects, each
 * returning Unit. Kind 0 applies a transform gesture to the card's state holders and copies the
 * results onto the meal. Kind 1 replaces the contents of three date lists and closes the meals
 * panel. Any other kind throws.
 */
package app.ui.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import kotlin.math.cos
import kotlin.math.sin
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.TextFieldValue

/**
 * The capture slots are untyped and their meaning depends on kind; invoke casts them, so a capture
 * of the wrong type fails with ClassCastException only when the callback runs.
 */
class MealCardActionLambda(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val fourthCapture: Any?,
    @JvmField val kind: Int
) : Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            // Pinch, rotation and pan gestures on the meal card
            0 -> {
                val zoomChange = p1 as Float
                val panChange = p2 as Offset
                val rotationChange = p3 as Float
                val meal = firstCapture as Meal
                val cardScale = secondCapture as MutableFloatState
                val cardRotation = thirdCapture as MutableFloatState
                val cardOffset = fourthCapture as MutableState<Offset>
                // Zoom multiplies and rotation adds, so a zoom of 1 with a rotation of 0 leaves
                // the card as it is; a scale of 2 with zoomChange 1.5 becomes 3.
                cardScale.floatValue = cardScale.floatValue * zoomChange
                cardRotation.floatValue = cardRotation.floatValue + rotationChange
                val rotationRadians: Double =
                    cardRotation.floatValue.toDouble() * Math.PI / 180.0
                // Turns the pan vector by the updated angle, which is in degrees: at 90 degrees a
                // pan of (10, 0) becomes about (0, 10) and is then added to the offset.
                val rotatedPanX =
                    (cos(rotationRadians) * panChange.x - sin(rotationRadians) * panChange.y).toFloat()
                val rotatedPanY =
                    (sin(rotationRadians) * panChange.x + cos(rotationRadians) * panChange.y).toFloat()
                val adjustedPan = Offset(rotatedPanX, rotatedPanY)
                cardOffset.value = cardOffset.value.plus(adjustedPan)

                println("zoomchange = $zoomChange")
                println("rotationChange = $rotationChange")
                println("scale = ${cardScale.floatValue}")
                // Copies the new state values onto the meal object so that it holds them outside
                // the Compose state.
                meal.cardScale = cardScale.floatValue
                meal.cardRotation = cardRotation.floatValue
                meal.cardOffsetX = cardOffset.value.x
                meal.cardOffsetY = cardOffset.value.y
                Unit
            }

            // Apply the picked dates and close the meal selection
            1 -> {
                val dates = p1 as List<*>
                val newDatesParam = p2 as List<*>
                val deletedDatesParam = p3 as List<*>
                val selectedDaysList = firstCapture as MutableList<Any?>
                val newDatesList = secondCapture as MutableList<Any?>
                val datesDeletedList = thirdCapture as MutableList<Any?>
                val showMealsPanelState = fourthCapture as MutableState<Boolean>
                // Each target list is cleared and refilled rather than replaced, so anything
                // holding the same list instance sees the new dates.
                selectedDaysList.clear()
                selectedDaysList.addAll(dates.toList())
                newDatesList.clear()
                newDatesList.addAll(newDatesParam.toList())
                datesDeletedList.clear()
                datesDeletedList.addAll(deletedDatesParam.toList())
                showMealsPanelState.value = false
                Unit
            }

            // Library kinds (Compose foundation code R8 merged into this class) are in MealCardActionLambdaPending.kt.
            else -> throw IllegalArgumentException("MealCardActionLambda: kind $kind is in MealCardActionLambdaPending.kt")
        }
    }
}
