package ui.configureplan

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.NumberOfMealsFragment
import fasting.FastingViewModel
import utils.ViewUtils

/**
 * The number-of-meals screen's loads. Kind 0: the week's daily records arrived; the meal rows
 * get them (a meal type taken off also goes from those days) and the loading overlay goes.
 * Any other kind: the saved proportions' result; the overlay goes and, on success, the screen
 * closes the way its other exits do (through fasting when opened from fasting, else the sheet is
 * dismissed or the activity finished); a failed save shows the generic error.
 */
class DailyRecordObserver(private val fragment: NumberOfMealsFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        ViewUtils.setVisible(fragment.binding?.progressOverlay, false)
        if (kind == 0) {
            @Suppress("UNCHECKED_CAST")
            fragment.mealsAdapter?.dailyRecords = (value as? List<DailyRecord>).orEmpty()
            return
        }
        if (value != true) {
            ViewUtils.showErrorDialog(fragment)
            return
        }
        if (!ViewUtils.isFragmentActive(fragment, fragment)) return
        when {
            fragment.isFromFasting() ->
                ViewModelProvider(fragment.requireActivity())[FastingViewModel::class.java]
                    .closeMealPropotionsAndSchedule.post(true)
            fragment.isBottomSheetMode() -> fragment.dismiss()
            else -> fragment.finishActivityIfLoaded()
        }
    }
}
