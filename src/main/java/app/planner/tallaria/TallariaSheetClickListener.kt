/*
 * Handles a click on the sheet by hiding the keyboard and then launching a coroutine in the
 * sheet's lifecycleScope. Index 0 launches ShowLanguageUnitsAfterDelayAlt and every other index
 * launches ShowLanguageUnitsAfterDelay, so the work is cancelled when that lifecycle ends.
 */
package app.planner.tallaria

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet
import utils.ViewUtils
import kotlinx.coroutines.launch

class TallariaSheetClickListener(
    private val sheet: TallariaLogItemsBottomSheet,
    private val index: Int,
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        when (index) {
            0 -> {
                ViewUtils.hideKeyboard(sheet)
                sheet.lifecycleScope.launch(
                    block = ShowLanguageUnitsAfterDelayAlt(sheet, null)
                )
            }
            else -> {
                ViewUtils.hideKeyboard(sheet)
                sheet.lifecycleScope.launch(
                    block = ShowLanguageUnitsAfterDelay(sheet, null)
                )
            }
        }
    }
}
