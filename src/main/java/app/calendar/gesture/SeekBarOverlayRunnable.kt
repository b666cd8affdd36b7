/*
 * Rebuilds the seek bar's marker overlay and wires up its change listener once the bar's size is
 * known. It removes any earlier CircleDrawable and sizes a new one to the measured width and
 * height. It then hides the markers near the thumb, installs a SeekBarChangeListener with snap
 * points 0 and 1, and flags the UI as ready to draw.
 */
package app.calendar.gesture

import android.content.Context
import android.widget.SeekBar
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import drawable.CircleDrawable
import kotlin.jvm.internal.Ref
import navigation.NavigationHelper

class SeekBarOverlayRunnable(
    val snappingPoints: java.util.ArrayList<Any>,
    val layoutManager: Context,
    val seekBar: SeekBar,
    val allPossibleProgress: List<Float>,
    val indicatorDrawable: MutableState<CircleDrawable?>,
    val seekBarWidth: MutableIntState,
    val seekBarHeight: MutableIntState,
    val activity: ComposeParams,
    val isReadyToDraw: MutableState<Boolean>
) : Runnable {
    override fun run() {
        // Removing the old drawable first keeps repeated runs from stacking indicators on the
        // overlay.
        if (indicatorDrawable.value != null) {
            seekBar.getOverlay().remove(indicatorDrawable.value!!)
        }
        val indicatorDrawable1 = CircleDrawable(snappingPoints, layoutManager.getColor(2131101333))
        val seekBarWidth = this.seekBarWidth
        println(NavigationHelper.logWithPrefix(seekBarWidth.intValue, "seekBarWidth "))
        indicatorDrawable1.setBounds(0, 0, seekBarWidth.intValue, seekBarHeight.intValue)
        indicatorDrawable.value = indicatorDrawable1
        seekBar.getOverlay().add(indicatorDrawable.value!!)
        val v3 = seekBar.getProgress().toFloat() / seekBar.getMax()
        // Hide the markers that lie under the current thumb position
        val list = allPossibleProgress.filter { p2 ->
            kotlin.math.abs(p2 - v3) > 0.05f }
        indicatorDrawable1.points = list
        indicatorDrawable1.invalidateSelf()
        val list2 = listOf(0.0f, 1.0f)
        val ref = Ref.FloatRef()
        // Starting at -1 means the first calorie value always counts as a change, since progress
        // times 15 is never negative.
        ref.element = -1.0f
        seekBar.setOnSeekBarChangeListener(SeekBarChangeListener(list2, allPossibleProgress, indicatorDrawable1, activity, ref, layoutManager))
        isReadyToDraw.value = true
    }
}
