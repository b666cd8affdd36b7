/*
 * Runs the same timed sequence as touchScrollUnlock: after 150 ms touchFlag and the view model's
 * touch state are set true, then after 100 ms more the sheet becomes draggable.
 */
package app.food.screen

import android.util.Log
import androidx.compose.runtime.MutableState
import app.database.tab.DatabaseViewModel
import app.food.detail.SheetHost
import kotlinx.coroutines.delay

suspend fun touchScrollUnlockDelayed(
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
