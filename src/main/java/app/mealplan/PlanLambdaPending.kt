/*
 * Kind 28 of app.mealplan.PlanLambda moved here verbatim so that PlanLambda can compile. It is
 * library code R8 merged into the class (the build uses the real library for it): Compose
 * material3, androidx.compose.material3.DatePickerStateImpl (its Saver's restore lambda: selected
 * date, displayed month, year range bounds and display mode from the saved list, with the captured
 * SelectableDates and Locale). No app code constructs PlanLambda with kind 28 (the app's sites use
 * kinds 2, 5, 11, 12 and 24).
 * The default case (s11e1): Compose material3, androidx.compose.material3.IndicatorLineNode
 * (drawWithCacheModifierNode's onDrawWithContent lambda: drawContent, then drawPath(path,
 * SolidColor(colorAnimatable!!.value)); same shape in its bytecode, lambda$3$lambda$2).
 * Never compiled (it is on not-yet-compiling.txt).
 */
package app.mealplan

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.ui.datepicker.AnimatedColorNode
import app.ui.datepicker.DateSelectionState
import app.ui.datepicker.SelectableDateFilter
import java.util.Locale

class PlanLambdaPending(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            28 -> {
                val params = input as List<*>
                // Params are positional: 0 is the selected date, 1 the displayed month, 2 and 3
                // the inclusive year bounds, and 4 the display mode. A shorter list throws
                // IndexOutOfBoundsException.
                val selectedDate = params[0] as Long?
                val displayedMonth = params[1] as Long?
                val yearRange = IntRange(params[2] as Int, params[3] as Int)
                val displayMode = params[4] as Int
                val capped = firstCapture as SelectableDateFilter
                val locale = secondCapture as Locale
                DateSelectionState(selectedDate, displayedMonth, yearRange, displayMode, capped, locale)
            }
            else -> {
                val drawScope = input as ContentDrawScope
                // Content is drawn first so the path lands on top. animatedColor must already be
                // set or the !! throws, and the brush is rebuilt from the current color on every
                // draw.
                drawScope.drawContent()
                val color = (secondCapture as AnimatedColorNode).animatedColor!!
                val brush = SolidColor(color.value)
                drawScope.drawPath(firstCapture as Path, brush)
                Unit
            }
        }
    }
}
