/*
 * Handles every touch on the food text input by printing a debug line and, unless the sheet
 * reports input blocked, passing the EditTextToLogFood to g_2.X. It always returns true, so the
 * event counts as consumed and the view's own touch handling does not run.
 */
package app.planner.tallaria

import android.view.MotionEvent
import android.view.View
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.EditTextToLogFood

class TallariaTouchListener(
    private val sheet: TallariaLogItemsBottomSheet,
    private val editText: EditTextToLogFood,
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        System.out.println("MOTION TOUCH EVENT")
        if (!sheet.isInputBlocked()) {
            com.facebook.appevents.g_2.X(editText)
        }
        return true
    }
}
