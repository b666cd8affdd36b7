/*
 * Suspends for 500 ms and then sets the given state to true, so that UI observing it appears
 * afterwards.
 */
package app.ui.compose

import kotlinx.coroutines.delay
import androidx.compose.runtime.MutableState

object `EnableAfterDelayTwo` {

    suspend fun EnableAfterDelayTwo(visible: MutableState<Boolean>) {
        delay(500L)
        val padding = DefaultPadding
        visible.value = true
    }
}
