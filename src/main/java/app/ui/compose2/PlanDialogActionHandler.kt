/*
 * Runs one plan-screen dialog action, with variant choosing the PlanViewModel update. Variants 0
 * to 3 rewrite the streak notification data. All other variants update the nutrition score alert
 * or a repeating activity, then close the dialog by writing false to the shared state.
 */
package app.ui.compose2

import androidx.compose.runtime.MutableState
import app.plan.CreateAction
import app.plan.PlanViewModel
import app.plan.RepetitiveExerciseDateEvent
import app.plan.RepetitiveExerciseEvent
import app.plan.ReplaceAction
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.StreakNotificationData

internal class PlanDialogActionHandler(
    private val planViewModel: PlanViewModel,
    private val dialogVisibleState: MutableState<in Boolean>,
    private val variant: Int
) : Function0<Unit> {
    /**
     * Variants above 7, and negative ones, fall to the else branch.
     */
    override fun invoke() {
        when (this.variant) {
            0, 2 -> {
                // Variants 0 to 3 need the state to hold a non-null StreakNotificationData, or
                // they throw here. These variants never write the state.
                val notification = (this.dialogVisibleState.value as StreakNotificationData?)!!
                // Both flags are cleared and the last two fields zeroed; only oldLoggedDaysStreak
                // carries over.
                this.planViewModel.updateStreakNotificationData(StreakNotificationData(false, false, notification.oldLoggedDaysStreak, 0, 0))
            }
            1, 3 -> {
                val notification = (this.dialogVisibleState.value as StreakNotificationData?)!!
                this.planViewModel.updateStreakNotificationData(StreakNotificationData(false, false, notification.oldLoggedDaysStreak, 0, 0))
                // Variants 1 and 3 also mark the streak notification as seen.
                this.planViewModel.setStreakNotificationSeen(true)
            }
            4 -> {
                // The alert object and the view model are both marked shown before the dialog
                // closes.
                this.planViewModel.nutritionScoreAlert.markShown()
                this.planViewModel.setNutritionScoreAlertShown(true)
                this.dialogVisibleState.value = false
            }
            5 -> {
                this.planViewModel.modifyRepeatingActivity(ReplaceAction)
                this.dialogVisibleState.value = false
            }
            6 -> {
                this.planViewModel.modifyRepeatingActivity(CreateAction)
                this.dialogVisibleState.value = false
            }
            7 -> {
                this.planViewModel.deleteRecurrentActivity(RepetitiveExerciseDateEvent)
                this.dialogVisibleState.value = false
            }
            else -> {
                this.planViewModel.deleteRecurrentActivity(RepetitiveExerciseEvent)
                this.dialogVisibleState.value = false
            }
        }
    }
}
