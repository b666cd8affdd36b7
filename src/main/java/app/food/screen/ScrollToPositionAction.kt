/*
 * Suspend action that scrolls a lazy list to the stored position after a 260 ms delay, logs the
 * scroll, and then starts EmitIntegerFlow in the view model's scope on the IO dispatcher.
 */
package app.food.screen

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.food.detail.EmitIntegerFlow
import app.food.detail.FoodViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScrollToPositionAction(
    val positionState: MutableState<Int?>,
    val listState: LazyListState,
    val initialPosition: Int,
    val viewModel: FoodViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When no position is stored, the action returns at once and skips the scroll and the
        // emit; initialPosition is passed to scrollToItem as the scroll offset within that item.
        val pos = positionState.value?.toInt() ?: return
        delay(260)
        listState.scrollToItem(pos, initialPosition)
        Log.d("FoodScroll", "scrollToPosition -> $pos")
        viewModel.viewModelScope.launch(Dispatchers.IO, block = EmitIntegerFlow(viewModel))
    }
}
