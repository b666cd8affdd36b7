/*
 * Rotates the pager through pages 0 to 9. Premium is checked before the first wait and after each
 * scroll, and only that check or cancellation ends the loop.
 */
package app.callbacks

import android.util.Log
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.delay

/**
 * Advances the pager every five seconds for users without premium.
 */
class PagerTickJob(
    val pagerState: PagerState,
    val userState: MutableState<User?>
) {
    suspend fun run() {
        if (userState.value!!.isPremium) return
        delay(5000L)
        while (true) {
            // Wraps after ten pages. From page 9, (9 + 1) % 10 gives 0; from page 3 it gives 4.
            val pageIndex = (pagerState.currentPage + 1) % 10
            Log.d("ProfileScreen", "tick viewpager $pageIndex")
            pagerState.animateScrollToPage(pageIndex)
            if (userState.value!!.isPremium) return
            delay(5000L)
        }
    }
}
