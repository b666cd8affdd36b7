/*
 * Renders the selected week into the day list. Each day's UTC timestamp becomes a local date with
 * an empty card colour. The toolbar title is typed out with the week text. The day recycler view
 * replaces the one-day register layout. A null week is ignored and leaves the screen as it was.
 */
package app.mealplan

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import java.util.Date
import app.weight.data.DateUtils

suspend fun MealPlanBuilderDayFragment.observeSelectedWeek() {
    builderViewModel.selectedWeekFlow
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .collect { week ->
            if (week != null) {
                val daysList = week.days.mapNotNull {
                    MealPlanBuilderDayItem(
                        date = DateUtils.utcToLocal(Date(it.dayUtc)),
                        mealTypeColor = DayCardColor.empty()
                    )
                }
                binding.toolbarTxtTitle.typingText(
                    week.getWeekText(binding.root.context),
                    true
                )
                binding.mealPlanBuilderDaysRecyclerview.isVisible = true
                binding.mealPlanBuilderRegisterOneDayLayout.isVisible = false
                adapter.submitList(daysList)
            }
        }
}
