/*
 * Drives a timed reveal by writing step numbers into shared state, with a vibration at step 14 and
 * a pager target chosen at step 15. The delays add up to 4.5 seconds per run.
 */
package app.menu.compose

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import kotlinx.coroutines.delay
import utils.ViewUtils

/**
 * Reveal sequence run step by step: advances [currentPageState] through the animation
 * steps and points the pager at the target page.
 */
internal class ViewPagerAutoScroll(
    private val fragment: Fragment,
    private val pages: List<Int>,
    private val currentPageState: MutableIntState,
    private val targetPageState: MutableIntState,
    private val targetPage: MutableState<Int?>,

    ) {
    suspend fun run() {
        delay(500)
        currentPageState.intValue = 13
        delay(1000)
        currentPageState.intValue = 14
        ViewUtils.vibrate(fragment, 150)
        delay(500)
        currentPageState.intValue = 15
        val index = pages.size - 1
        if (index >= 0) {
            Log.d("ViewPagerNumber", "Setting targetPage to $index after delay")
            // This runs only for a non-empty pages list. The target becomes the position of
            // targetPageState's value within pages, or -1 if that value is absent.
            targetPage.value = pages.indexOf(targetPageState.intValue)
        }

        delay(2200)
        currentPageState.intValue = 17
        delay(300)
        currentPageState.intValue = 18
    }
}
