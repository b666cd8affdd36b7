/*
 * Supplies, on demand, one object read from the hosting activity's intent extras for the meal
 * photo sheet: variant 0 gives the selected Meal, and any other variant the current DailyRecord.
 */
package app.dialogs

import android.os.Build
import app.food.detail.BundleUtils
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dialog.MealPhotoBottomSheet

// Variant 0 reads the selected meal from the activity's intent, any other variant the current daily record.
class MealPhotoArgsProvider(private val sheet:MealPhotoBottomSheet,private val variant:Int):() -> Any{
    override fun invoke(): Any {
        when(variant){
            0->{
                // The trailing !! throws when the sheet has no activity or the extra is missing or
                // of another type, so this must only run while the sheet is attached.
                return sheet.activity?.intent?.let {
                    // From API 33 the read goes through BundleUtils; older versions use the
                    // deprecated getSerializableExtra with a safe cast.
                    if (Build.VERSION.SDK_INT >= 33) {
                        BundleUtils.getSelectedMeal(it) as Meal?
                    } else {
                        @Suppress("DEPRECATION")
                        (it.getSerializableExtra("ARGS_SELECTED_MEAL") as? Meal)
                    }
                }!!

            }

            else->{
                return sheet.activity?.intent?.let {
                    if (Build.VERSION.SDK_INT >= 33) {
                        BundleUtils.getCurrentDailyRecord(it) as DailyRecord?
                    } else {
                        @Suppress("DEPRECATION")
                        (it.getSerializableExtra("ARGS_CURRENT_DAILY_RECORD") as? DailyRecord)
                    }
                }!!

            }
        }
    }


}
