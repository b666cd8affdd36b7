/*
 * Hides the view holder's ComposeView after 5.2 seconds, as a suspend block meant to be launched
 * in a coroutine scope.
 */
package app.mealplan.listeners

import androidx.compose.ui.platform.ComposeView
import utils.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class HideComposeViewAfterDelay(val owner: MealItemViewHolder3) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(5200L)
        ViewUtils.setVisible(owner.binding.composeView as ComposeView, false)
    }
}
