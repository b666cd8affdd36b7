/*
 * After a 500 ms pause, asks the requester to bring into view the stored rectangle shifted down by
 * alpha; the state must hold a rectangle by then.
 */
package app.nutrition.createfood

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import kotlinx.coroutines.delay

internal suspend fun delayedAlphaFadeIn(
    alpha: Float,
    target: BringIntoViewRequester,
    scope: MutableState<Rect?>
) {
    delay(500)
    val offset = scope.value!!
    val newOffset = offset.translate(0f, alpha)
    target.bringIntoView(newOffset)
}
