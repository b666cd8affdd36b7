/*
 * Suspending function object, run from a coroutine, that waits 200 ms and then copies
 * skipCollapsed onto the dialog's BottomSheetBehavior.
 */
package app.calendar

import android.util.Log
import shoppinglist.ShoppingListCalendarDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class BottomSheetScrollSetter(
    private val sheet: ShoppingListCalendarDialog,
    private val skipCollapsed: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(200L)
        Log.d("SCROLL", "TRUEE")
        val bottomSheetBehavior: BottomSheetBehavior<*>? = this.sheet.bottomSheetBehavior
        // If the behavior is still null after the wait, the flag is dropped and the step is not
        // retried.
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.skipCollapsed = this.skipCollapsed
        }
    }
}
