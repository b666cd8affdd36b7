/*
 * FlowCollector that keeps the range-days fragment's selected days and assign button in step with
 * its view model, with caseIndex choosing the input type. Case 0 takes PlanData and any other
 * index except 1 takes a List. Both re-read the view model's selectedDays and skip null values.
 * Case 1 receives the selected-day list itself. It passes that list to updateSelectedDays and
 * restyles the button: primary colours when days are chosen, tertiary when none are.
 */
package app.mealplan

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderSelectedRangeDaysFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.PlanData
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.runtime.snapshots.SnapshotStateList

class SelectedDaysCollector(
    val fragment: MealPlanBuilderSelectedRangeDaysFragment,
    val caseIndex: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // The nullable cast lets a null emission pass without throwing, and the value is used
            // only as a trigger.
            0 -> if ((value as PlanData?) != null) {
                MealPlanBuilderSelectedRangeDaysFragment.updateSelectedDays(fragment, fragment.getViewModel().selectedDays.value)
            }
            1 -> {
                // This cast is non-null, so a null emission throws.
                val arraySelectedDays = value as SnapshotStateList<*>
                if(arraySelectedDays.isNotEmpty()) {
                    MealPlanBuilderSelectedRangeDaysFragment.updateSelectedDays(fragment, arraySelectedDays)
                    (fragment.binding!!.button as AppCompatButton).background = ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.bg_button_primary_enabled
                    )
                    (fragment.binding!!.button as AppCompatButton).setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.primary_900
                        )
                    )

                    // The count label is written only when no fixed assign-button text is stored,
                    // so a fixed text wins.
                    if(!(fragment.mSharedPreferences.hasFixedAssignButtonText())){
                        // Three selected days give size 3, which picks DAYS, so the label is
                        // formatted with "3" and the lowercased plural. One day picks DAY.
                        val day = if(arraySelectedDays.size>1)fragment.getString(R.string.DAYS) else fragment.getString(R.string.DAY)
                        (fragment.binding!!.button as AppCompatButton).text = fragment.getString(R.string.Asignar_tiempos_valor, arraySelectedDays.size.toString(),day.lowercase())
                    }
                }else{
                    // The empty list still goes to updateSelectedDays before the button switches
                    // to the tertiary background and textPrimary colour. The label text is left
                    // unchanged.
                    MealPlanBuilderSelectedRangeDaysFragment.updateSelectedDays(fragment, arraySelectedDays)
                    (fragment.binding!!.button as AppCompatButton).background = ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.bg_button_tertiary_enabled
                    )
                    (fragment.binding!!.button as AppCompatButton).setTextColor(
                        ContextCompat.getColor(
                            fragment.requireContext(),
                            R.color.textPrimary
                        )
                    )
                }

            }
            else -> if ((value as List<*>?) != null) {
                // Same refresh as case 0, but triggered by a non-null List emission.
                MealPlanBuilderSelectedRangeDaysFragment.updateSelectedDays(fragment, fragment.getViewModel().selectedDays.value)
            }
        }
    }
}
