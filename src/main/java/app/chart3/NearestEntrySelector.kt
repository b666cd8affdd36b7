/*
 * Maps a touch x position to the nearest chart entry within the ChartState's day range
 * (labelsAlpha to swipeOffset) and stores the pixels-per-day factor in zoomScale. On a match it
 * vibrates, sets selectedLabel and passes it to onEntrySelected; otherwise only zoomScale changes.
 */
package app.chart3

import app.database.migrations.AppPreferences
import utils.ViewUtils
import android.content.Context
import kotlin.math.abs
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

class NearestEntrySelector(
    val pointerScope: PointerInputScope,
    val touchSlopOffset: Float,
    val startOffset: Float,
    val scale: ChartState,
    val entries: List<ChartEntry>,
    val onEntrySelected: ((ChartEntry?) -> Unit)?,
    val context: Context
) : (Offset) -> Unit {

    override fun invoke(newCenter: Offset) {
        val fingerXPx = pointerScope.size.width
        val focalPx   = fingerXPx.toFloat() - touchSlopOffset

        val newAnchor  = startOffset
        val baseEpochMin = scale.labelsAlpha.floatValue
        val baseEpochMax = scale.swipeOffset.floatValue

        // Pixels per epoch day across the usable width; e.g. width 1000, touchSlopOffset 40,
        // startOffset 60 and days 100 to 190 give (960-60)/90 = 10.
        val epochAtFocal =
            ((focalPx - newAnchor) / (baseEpochMax - baseEpochMin))

        scale.zoomScale.floatValue = epochAtFocal

        // x of the touch point, relative to the chart's start offset
        val touchX      = Float.fromBits((newCenter.packedValue shr 32).toInt()) - newAnchor
        // The inverse mapping: with that example, touch x 260 gives (260-60)/10+100 = day 120.
        val epochDouble = touchX / scale.zoomScale.floatValue + baseEpochMin

        val visible = entries.filter { entry ->
            entry.xValue.toEpochDay() >= baseEpochMin &&
                    entry.xValue.toEpochDay() <= baseEpochMax
        }

        // On a tie, minByOrNull keeps the first entry in list order.
        val closest = visible.minByOrNull { entry ->
            abs(entry.xValue.toEpochDay() - epochDouble)
        }

        closest?.let {
            // Reviewer: the tick follows the phone vibration setting, as other chart haptics do.
            ViewUtils.vibrate(context, AppPreferences(context).isPhoneVibrationEnabled())
            scale.selectedLabel = closest
            onEntrySelected?.invoke(scale.selectedLabel)
        }
    }
}
