/*
 * Runs one of the day fragment's navigation clicks, chosen by branch. Branch 0 closes the pending
 * dialog as declined. Every other branch launches ProfilePlanActivity through the fragment's
 * result launcher, with an openView extra naming the screen to show.
 */
package app.mealplan

import android.content.Intent
import com.dalrivo.technologies.Draleto.refactor.ui.activities.ProfilePlanActivity

internal class PlanNavigationAction(
    private val branch: Int,
    private val fragment: MealPlanBuilderDayFragment
) : () -> Unit {
    override fun invoke() {
        when (branch) {
            0 -> {
                // These are the same fields that ClickActionLambda branch 0 sets, but
                // dialogConfirmed is false here and no dialog follows.
                fragment.builderViewModel.dialogHandled = true
                fragment.isDialogShowing = false
                fragment.builderViewModel.dialogConfirmed = false
            }
            1 -> {
                // Branches 1 and 2 both open calories settings, and only branch 1 deactivates the
                // diet view model first.
                fragment.dietViewModelLazy.value.setActive(false)
                val intent = Intent(fragment.requireActivity(), ProfilePlanActivity::class.java)
                intent.putExtra("openView", "caloriesSettings")
                fragment.activityResultLauncher.launch(intent)
            }
            2 -> {
                val intent = Intent(fragment.requireActivity(), ProfilePlanActivity::class.java)
                intent.putExtra("openView", "caloriesSettings")
                fragment.activityResultLauncher.launch(intent)
            }
            3 -> {
                // Before the launch, the diet view model is deactivated and the shared menu view
                // model is told to open selectFoodsMenu, the same name sent in the intent.
                fragment.dietViewModelLazy.value.setActive(false)
                val viewModel = fragment.mMenuSharedViewModels
                viewModel.openView("selectFoodsMenu")
                val intent = Intent(fragment.requireActivity(), ProfilePlanActivity::class.java)
                intent.putExtra("openView", "selectFoodsMenu")
                fragment.activityResultLauncher.launch(intent)
            }
            else -> {
                fragment.dietViewModelLazy.value.setActive(false)
                val viewModel = fragment.mMenuSharedViewModels
                viewModel.openView("selectFoodsMenu")
                val intent = Intent(fragment.requireActivity(), ProfilePlanActivity::class.java)
                intent.putExtra("openView", "selectFoodsMenu")
                fragment.activityResultLauncher.launch(intent)
            }
        }
    }
}
