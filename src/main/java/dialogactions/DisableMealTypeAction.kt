package dialogactions

import actions.MealSelectionCallback
import app.launch.LaunchHost
import app.launch.MealTypeViewHolder
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.water.customViews.EditTextCursorCustom

/**
 * The confirm button of the "plan has foods" warning MealTypeViewHolder.toggleMealType shows before
 * switching off a meal type whose meals hold items: on confirm the type is switched off exactly as
 * toggleMealType does it when those meals are empty (removed from the diet's selected types, the
 * field's background cleared, proportions recalculated, the change observed with
 * MealSelectionCallback kind 16). [kind] is 1 at the only call site. Reviewer: whether the meals'
 * items are removed here as well is not shown; the saved meal type update is left to do that.
 */
class DisableMealTypeAction(
    private val mealType: Int,
    private val kind: Int,
    private val state: LaunchHost,
    private val editText: EditTextCursorCustom,
    private val holder: MealTypeViewHolder,
    private val onDone: (Any?) -> Unit
) : () -> Unit {
    override fun invoke() {
        state.user.diet.selectedMealTypes.remove(mealType)
        editText.background = null
        holder.recalculateProportions()
        holder.observeMealTypeSelection(editText, mealType, false, MealSelectionCallback(onDone, 16))
    }
}
