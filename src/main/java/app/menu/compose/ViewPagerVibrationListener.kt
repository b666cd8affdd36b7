package app.menu.compose

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import utils.ViewUtils

/**
 * Pager callback that triggers a short vibration whenever a different page is selected.
 * @param context The context used to acquire the system vibrator.
 * @param fragment The fragment used to trigger the vibration.
 * @param vibrator Index of the last selected page.
 */
internal class ViewPagerVibrationListener(
    context: Context,
    private val fragment: Fragment,
    private val vibrator: MutableIntState,
) : OnPageChangeCallback() {

    init {
        // VibratorManager exists only from API 31 (S). Older versions read the vibrator directly
        // from VIBRATOR_SERVICE.
        val defaultVibrator: Vibrator? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                    context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            }
        // The vibrator found here is only logged. Actual vibration goes through ViewUtils.
        Log.d(TAG, "Vibrator instance created: ${defaultVibrator != null}")
    }

    companion object {
        const val TAG = "ViewPagerVibration"
    }

    /**
     * Scroll states are only logged and have no effect on vibration.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager2.SCROLL_STATE_IDLE -> Log.d(TAG, "Scroll state: IDLE")
            ViewPager2.SCROLL_STATE_DRAGGING -> Log.d(TAG, "Scroll state: DRAGGING")
            ViewPager2.SCROLL_STATE_SETTLING -> Log.d(TAG, "Scroll state: SETTLING")
        }
    }

    override fun onPageSelected(position: Int) {
        Log.d(TAG, "Page selected: $position. Triggering vibration.")
        // Selecting the already stored page, including a repeat from setCurrentItem, does not
        // vibrate. The index is stored only after vibrating.
        if (vibrator.intValue != position) {
            ViewUtils.vibrate(fragment, 30)
            vibrator.intValue = position
        }
    }


}
