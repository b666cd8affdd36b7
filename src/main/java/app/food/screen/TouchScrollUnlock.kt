/*
 * Waits 150 ms and marks touch active in touchFlag and the view model, then after 100 ms more
 * makes the host's bottom sheet draggable, if its behavior exists.
 */
package app.food.screen

import android.util.Log
import androidx.compose.runtime.MutableState
import app.database.tab.DatabaseViewModel
import app.food.detail.SheetHost
import kotlinx.coroutines.delay

suspend fun touchScrollUnlock(
    viewModel: DatabaseViewModel,
    fragment: SheetHost,
    touchFlag: MutableState<Boolean>
) {
    delay(150L)
    touchFlag.value = true
    viewModel.setTouchActive(true)
    delay(100L)
    Log.d("SCROLL", "TRUEE TOUCH")
    fragment.bottomSheetBehavior?.isDraggable = true
}
