package app.planner.tallaria

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.TallariaLogItemsBottomSheet
import utils.ViewUtils

class TallariaSheetClickListener(
    private val sheet: TallariaLogItemsBottomSheet,
    private val index: Int,
) : Function1<View, Unit> {
    /**
     * Both branches hide the keyboard before handing a block to the sheet's lifecycleScope. Index
     * 0 uses the alternate language-units block.
     */
    override fun invoke(it: View) {
        when (index) {
            0 -> {
                ViewUtils.hideKeyboard(sheet)
                im.D_2.B(
                    sheet.lifecycleScope,
                    null,
                    ShowLanguageUnitsAfterDelayAlt(sheet, null),
                    3,
                )
            }
            else -> {
                ViewUtils.hideKeyboard(sheet)
                im.D_2.B(
                    sheet.lifecycleScope,
                    null,
                    ShowLanguageUnitsAfterDelay(sheet, null),
                    3,
                )
            }
        }
    }
}
