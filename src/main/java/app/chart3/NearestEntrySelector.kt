package app.chart3

import D1.T_2
import H7.vibration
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
        // The x coordinate is in the upper 32 bits of the packed value, so shifting right by 32
        // extracts it.
        val fingerXPx = ((pointerScope as T_2).B shr 32).toInt()
        val focalPx   = fingerXPx.toFloat() - touchSlopOffset

        val newAnchor  = startOffset
        val baseEpochMin = scale.labelsAlpha.g()
        val baseEpochMax = scale.swipeOffset.g()

        val epochAtFocal =
            ((focalPx - newAnchor) / (baseEpochMax - baseEpochMin))

        scale.zoomScale.j(epochAtFocal)

        // x of the touch point, relative to the chart's start offset
        val touchX      = Float.fromBits((newCenter.a shr 32).toInt()) - newAnchor
        // Maps touch x back to an epoch day, e.g. 120 px at 10 px per day from min 19000 gives
        // 19012.
        val epochDouble = touchX / scale.zoomScale.g() + baseEpochMin

        // Both bounds are inclusive, so entries exactly on min or max stay selectable.
        val visible = entries.filter { entry ->
            entry.xValue.toEpochDay() >= baseEpochMin &&
                    entry.xValue.toEpochDay() <= baseEpochMax
        }

        val closest = visible.minByOrNull { entry ->
            abs(entry.xValue.toEpochDay() - epochDouble)
        }

        // Nothing vibrates or fires when no entry is visible.
        closest?.let {
            vibration(context)
            scale.selectedLabel.value = closest
            onEntrySelected?.invoke(scale.selectedEntry())
        }
    }
}
