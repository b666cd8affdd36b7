/*
 * Renders one planned meal item as a Compose restart lambda, then attaches its actions dialog.
 * invoke reads the item from mealItemData, picks a row composable by the item's runtime type, and
 * wraps each choice in its own replaceable group. It then reads the expanded and font-size states,
 * keeps a dismiss callback and three meal actions in composer slots, and hands them all to
 * MealActionsDialog. Actions are rebuilt only when the meal, their callback or mealItemData
 * changes.
 */
package app.plan2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.callbacks.StateCallback
import app.plan.banner.PlanLazyMealItem
import app.draleto.ui.ComposeHelpers
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.QuickItem
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood

/**
 * Holds all inputs for the row and its dialog; Compose calls invoke with the composer and the
 * change flags.
 */
class MealItemRenderer(
    val mealItemData: PlanLazyMealItem,
    val user: User,
    val editable: Boolean,
    val compact: Boolean,
    val onClick: (MealItem) -> Unit,
    val urlHandler: StringSuspendAction,
    val meal: Meal,
    val onUpdate: (Meal, MealItem) -> Unit,
    val onCopy: (Meal, MealItem) -> Unit,
    val onMove: (Meal, MealItem) -> Unit,
    val expandedState: MutableState<Boolean>,
    val fontSize: MutableState<h2.j_2>
) : Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // This is the Compose skip check: when the masked flags equal 2 and the composer may skip,
        // nothing is emitted again and the earlier output stays.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val item = mealItemData.entry.mealItem
            // The is-checks run top down, so a value matching several types takes the first
            // matching branch.
            when (item) {
                is PlannerFood -> {
                    // Each branch opens a group with its own key, so a change of item type swaps
                    // whole groups instead of mixing slot data between row kinds.
                    composer.startReplaceableGroup(-1056134046)
                    PlanItemRows.PlannerFoodRow(item, user, editable, compact, onClick, composer, 48)
                    composer.endReplaceableGroup()
                }

                is Food -> {
                    composer.startReplaceableGroup(-1055715081)
                    // Food items go through FoodItemContent, which builds its own energy, portion
                    // and cooking labels.
                    FoodItemContent.render(
                        item,
                        user,
                        editable,
                        compact,
                        onClick,
                    )
                    composer.endReplaceableGroup()
                }

                is Recipe -> {
                    composer.startReplaceableGroup(-1055308640)
                    // With null preferences both unit flags fall back to false, which means kcal
                    // and metric units.
                    val kj = user.preferences?.metricPreferences?.isKj ?: false
                    val imperial = user.preferences?.metricPreferences?.isImperialMassVolume
                        ?: false
                    ComposeHelpers.ChipGroupSection(
                        item,
                        editable,
                        compact,
                        kj,
                        imperial,
                        urlHandler,
                        onClick,
                        composer,
                        6
                    )
                    composer.endReplaceableGroup()
                }

                is QuickItem -> {
                    composer.startReplaceableGroup(-1054697940)
                    BlockCoreFragmentComponent.showQuickItem(
                        item,
                        editable,
                        compact,
                        user,
                        onClick,
                        composer,
                        48
                    )
                    composer.endReplaceableGroup()
                }

                else -> {
                    // Other item types emit an empty group, which keeps the group structure
                    // balanced.
                    composer.startReplaceableGroup(-1054315152)
                    composer.endReplaceableGroup()
                }
            }

            // Both states are read during composition, so a change to either one restarts this
            // lambda.
            val expanded = expandedState.value
            val size = fontSize.value.a

            composer.startReplaceableGroup(243089007)
            // Dismiss is created once and then reused from the slot, because it captures only
            // expandedState, which is a constructor value.
            var dismiss = composer.rememberedValue()
            if (dismiss === Composer.Empty) {
                dismiss = StateCallback(expandedState, 21)
                composer.updateRememberedValue(dismiss)
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(243090802)
            // The non-short-circuit or calls changed on every input, so each input's slot is
            // recorded; a short-circuit would skip those slot updates.
            val updateChanged =
                composer.changed(meal) or composer.changed(onUpdate) or composer.changed(mealItemData)
            var update = composer.rememberedValue()
            if (updateChanged || update === Composer.Empty) {
                // Only the callback and the trailing number differ between the update, copy and
                // move actions.
                update = MealItemAction(meal, onUpdate, mealItemData, 0)
                composer.updateRememberedValue(update)
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(243096757)
            val copyChanged =
                composer.changed(meal) or composer.changed(onCopy) or composer.changed(mealItemData)
            var copy = composer.rememberedValue()
            // This follows the same rule as update: the copy action is rebuilt when any of its
            // three inputs changes or the slot is empty.
            if (copyChanged || copy === Composer.Empty) {
                copy = MealItemAction(meal, onCopy, mealItemData, 1)
                composer.updateRememberedValue(copy)
            }
            composer.endReplaceableGroup()

            composer.startReplaceableGroup(243102772)
            val moveChanged =
                composer.changed(meal) or composer.changed(onMove) or composer.changed(mealItemData)
            var move = composer.rememberedValue()
            // The move action is remembered with the same inputs as update and copy.
            if (moveChanged || move === Composer.Empty) {
                move = MealItemAction(meal, onMove, mealItemData, 2)
                composer.updateRememberedValue(move)
            }
            composer.endReplaceableGroup()

            // The slot values are untyped, so they are cast back to no-argument functions here.
            // This works only because StateCallback and MealItemAction are invoked with no
            // arguments.
            PlanComposables.MealActionsDialog(
                expanded,
                size,
                dismiss as () -> Unit,
                update as () -> Unit,
                copy as () -> Unit,
                move as () -> Unit,
                composer,
                384
            )
        }
    }
}
