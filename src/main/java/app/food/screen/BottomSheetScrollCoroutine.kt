/*
 * Waits 200 ms, logs a debug line, then sets whether the sheet can be dragged from hideableFlag;
 * if bottomSheetBehavior is null, that last step is skipped.
 */
package app.food.screen

import android.util.Log
import app.food.detail.SheetHost
import kotlinx.coroutines.delay

suspend fun BottomSheetScrollCoroutine(
        bottomSheetState: SheetHost,
        hideableFlag: Boolean
    ) {
        delay(200L)
        Log.d("SCROLL", "TRUEE")
        bottomSheetState.bottomSheetBehavior?.isDraggable = hideableFlag
    }
