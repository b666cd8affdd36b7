/*
 * Switches the plan screen to a tab when its view is clicked, as a (View) -> Unit that can be
 * passed wherever such a function is expected.
 */
package app.mealplan.listeners

import android.view.View

class TabClickListener(
    private val owner: PlanRecyclerAdapter,
    private val holder: StepIndicatorViewHolder,
    private val tab: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Each tab saves the choice to preferences, updates the view model, pages with animation
        // and moves the indicator. Any tab value other than 0 or 1, such as 5, selects tab 2.
        when (tab) {
            0 -> {
                owner.getSharedPreferencesDraleto().setSelectedPlanTab(0)
                owner.planViewModel.selectedPlanTab.value = 0
                holder.binding.viewPager.setCurrentItem(0, true)
                holder.showIndicatorStart()
            }
            1 -> {
                owner.getSharedPreferencesDraleto().setSelectedPlanTab(1)
                owner.planViewModel.selectedPlanTab.value = 1
                holder.binding.viewPager.setCurrentItem(1, true)
                holder.showIndicatorMiddle()
            }
            else -> {
                owner.getSharedPreferencesDraleto().setSelectedPlanTab(2)
                owner.planViewModel.selectedPlanTab.value = 2
                holder.binding.viewPager.setCurrentItem(2, true)
                holder.showIndicatorEnd()

            }
        }
    }
}
