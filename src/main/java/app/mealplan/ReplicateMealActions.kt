package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord

// The two buttons of the meal-plan builder's "replicate this meal?" dialog
// (MealPlanBuilderDayFragment.showDateRangeDialog).

/**
 * Confirm: ClickActionLambda branch [kind] (0) with the same fragment, record and onboarding flag:
 * the dialog is marked handled and confirmed, and the date range goes on.
 */
internal class ReplicateMealAction(
    private val fragment: MealPlanBuilderDayFragment,
    private val record: DailyRecord,
    private val isOnboarding: Boolean,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = ClickActionLambda(kind, isOnboarding, fragment, record).invoke()
}

/**
 * Cancel: PlanNavigationAction branch [kind] (0): the dialog is marked handled but not confirmed.
 */
internal class ReplicateDialogCancelAction(
    private val fragment: MealPlanBuilderDayFragment,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = PlanNavigationAction(kind, fragment).invoke()
}
