/*
 * Snaps a slider away from its ends and pushes calories into a view model. A progress change
 * either snaps the thumb and returns, or hides the markers near the thumb. In the second case it
 * turns progress into calories and refreshes the fragment when the value differs from the one kept
 * in the shared FloatRef.
 */
package app.calendar.gesture

import android.content.Context
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import drawable.CircleDrawable
import kotlin.jvm.internal.Ref
import utils.ViewUtils
import navigation.NavigationHelper

class SeekBarChangeListener(
    val snapPoints: List<Float>,
    val activePoints: List<Float>,
    val indicatorDrawable: CircleDrawable,
    val composeParams: ComposeParams,
    val lastProgress: Ref.FloatRef,
    val context: Context
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val v1 = progress.toFloat()
        val v2 = v1 / seekBar.max
        for (p2 in snapPoints) {
            // A snap point matches when the fraction is within 0.05 of it. With max 100, progress
            // 3 (0.03) matches 0.0 and moves to 5, while progress 98 moves to 95.
            if (kotlin.math.abs(p2 - v2) <= 0.05f) {
                // Keep the thumb just inside the nearer end of the bar
                val target = if (v2 < 0.5f) 0.05f else 1 - 0.05f
                seekBar.progress = (target * seekBar.max).toInt()
                // With a max below 20 the low target truncates to 0, so progress is forced to 1.
                if (seekBar.progress == 0) {
                    seekBar.progress = 1
                }
                println(NavigationHelper.logWithPrefix(seekBar.progress, "FINALPROGRESS "))
                return
            }
        }
        val filteredPoints = activePoints.filter { p2 ->
            kotlin.math.abs(p2 - v2) > 0.05f
        }
        indicatorDrawable.points = filteredPoints
        indicatorDrawable.invalidateSelf()
        val mealsViewModel = composeParams.rechangeViewModel!!
        val caloriesLiveData = mealsViewModel.caloriesLiveData
        // A calories value of -1 turns syncing off. From here on, rechangeViewModel and fragment
        // must be non-null or the !! throws.
        if (caloriesLiveData.value.toFloat() != -1.0f) {
            val lastProgressVal = lastProgress.element
            val nextCalories = v1 * 15.0f
            // Progress 40 gives 600 calories. The ref check skips the flag and the refresh when
            // the same value repeats.
            if (lastProgressVal != nextCalories) {
                lastProgress.element = nextCalories
                val mealsViewModel2 = composeParams.rechangeViewModel!!
                mealsViewModel2.caloriesLiveData.value = nextCalories
                val mealsViewModel3 = composeParams.rechangeViewModel!!
                val flowFlag = mealsViewModel3.progressFlag
                flowFlag.value = true
                val fragment = composeParams.fragment!!
                ViewUtils.refresh(fragment)
                val mealsViewModel4 = composeParams.rechangeViewModel!!
                mealsViewModel4.isPremiumLiveData.value
                return
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        if (seekBar != null) {
            // The thumb uses one drawable resource while the finger is down, and
            // onStopTrackingTouch swaps in another.
            seekBar.thumb = ContextCompat.getDrawable(context, 2131233255)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (seekBar != null) {
            seekBar.thumb = ContextCompat.getDrawable(context, 2131233254)
        }
    }
}
