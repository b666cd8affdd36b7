/*
 * Packs five two-argument callbacks into one class: caseIndex picks the branch, and seven untyped
 * slots hold its captured values, which are cast back to concrete types when invoked. The two
 * secondary constructors fill the slots in the order that branch 0 and the fallback branch read
 * them. Any other index must be built through the primary constructor with matching slot types, or
 * the casts throw ClassCastException. Only branch 0 uses the invoke arguments.
 */
package app.ui.compose2

import android.content.Context
import app.menu.MenuViewModel
import app.menu.compose.ComposeParamsFactory
import app.menu.compose.PerfectWeekScreens
import app.paywall.ProviderSwitch
import app.plan.PlanViewModel
import utils.ResourceUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.notes.NoteTag
import planner.notes.NoteTagComponents
import planner.notes.NotesUIState
import familyplan.FamilyPlanJoinDialog
import calendar.CoroutineUtils
import records.DailyRecordMeals
import androidx.fragment.app.Fragment
import app.callbacks5.FamilyPlanMethod
import paywall.FamilyPlanSheetAction
import paywall.FamilyPlanSource
import shoppinglist.ShoppingListCalendarDialog
import java.util.Date
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class ComposeCallbackAction(
    private val caseIndex: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
    private val quaternary: Any?,
    private val quinary: Any?,
    private val senary: Any?,
    private val septenary: Any?
) : (Any?, Any?) -> Unit {
    /**
     * Builds the branch-0 callback: slots primary through septenary receive the arguments in
     * parameter order, matching the casts at the top of that branch.
     */
    constructor(
        viewModel: PlanViewModel,
        mealsItems: SnapshotStateList<EditPlanItem>,
        dailyRecords: List<DailyRecord>,
        context: Context,
        isSwitchEnabled: MutableState<Boolean>,
        showMainMealsAlert: MutableState<Boolean>,
        pendingMealToggle: MutableState<PendingMealToggle?>
    ) : this(
        0,
        viewModel,
        mealsItems,
        dailyRecords,
        context,
        isSwitchEnabled,
        showMainMealsAlert,
        pendingMealToggle
    )

    /**
     * Builds the fallback callback; any index outside 0 to 3 would reach it, and 4 is the one used
     * here. viewModel goes in primary and params in secondary, the reverse of their parameter
     * order, and the else branch reads them back the same way.
     */
    constructor(
        params: ComposeParams,
        skeletonItems: ArrayList<Any?>,
        viewModel: PlanViewModel,
        menuViewModel: MenuViewModel,
        billingBridge: Fragment,
        providerSwitch: ProviderSwitch,
        composeParamsState: ComposeParamsFactory
    ) : this(
        4,
        viewModel,
        params,
        skeletonItems,
        menuViewModel,
        billingBridge,
        providerSwitch,
        composeParamsState
    )

    /**
     * p1 and p2 are read only by branch 0, as the toggled EditPlanItem and its new checked state.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (caseIndex) {
            0 -> {
                val item = p1 as EditPlanItem
                val checked = p2 as Boolean
                val viewModel = primary as PlanViewModel
                val mealsItems = secondary as SnapshotStateList<EditPlanItem>
                val dailyRecords = tertiary as List<DailyRecord>
                val context = quaternary as Context
                val isSwitchEnabled = quinary as MutableState<Boolean>
                val showMainMealsAlert = senary as MutableState<Boolean>
                val pendingMealToggle = septenary as MutableState<PendingMealToggle?>

                // isSwitchEnabled stays true while branch 0 runs, and each of its three exits sets
                // it back to false.
                isSwitchEnabled.value = true
                viewModel.logEditCardToggled(item.id, checked)

                val id = item.id.toInt()
                // Turning a meal on skips both checks below and goes straight to reordering.
                if (!checked) {
                    // Main meals (breakfast, lunch, dinner) left active once this meal is turned off
                    val mainMeals = mealsItems
                        .filter { it.isActive }
                        .map { it.id.toInt() }
                        .toMutableList()
                        .apply { remove(id) }
                        .count { it == 0 || it == 2 || it == 4 }

                    // Example: with active ids 0, 1, 2 and 4, turning off 2 leaves 0, 1 and 4, a
                    // count of 2, so the toggle continues. With active 0, 2 and 3, turning off 0
                    // leaves a count of 1 and raises the alert. If the item was not active, remove
                    // finds nothing and the count is unchanged.
                    if (mainMeals < 2) {
                        showMainMealsAlert.value = true
                        isSwitchEnabled.value = false
                        return
                    }
                    // Only the first record whose meal of this type holds items matters: it stores
                    // a PendingMealToggle and returns without reordering. Records with no such
                    // meal, or where that meal is empty, are skipped.
                    for (dailyRecord in dailyRecords) {
                        val hasItemsInMeal = DailyRecordMeals.iterator(dailyRecord)
                            .asSequence()
                            .map { it as Meal }
                            .find { it.mealTypeModel.id == id }
                            ?.fetchMealItems()
                            ?.isNotEmpty() == true
                        if (!hasItemsInMeal) continue

                        // The message is picked by meal type id from string resources; ids outside
                        // 0 to 4 take the else value.
                        val message = when (id) {
                            0 -> ResourceUtils.getString(2132017507, context)
                            1 -> ResourceUtils.getString(2132019928, context)
                            2 -> ResourceUtils.getString(2132019617, context)
                            3 -> ResourceUtils.getString(2132019925, context)
                            4 -> ResourceUtils.getString(2132018278, context)
                            else -> ""
                        }
                        pendingMealToggle.value = PendingMealToggle(item, checked, message)
                        isSwitchEnabled.value = false
                        return
                    }
                }
                // Reached when a meal is turned on, or when turning one off passes both checks;
                // moveOrderItem receives the list, the item and the checked flag.
                MealPlanComposables.moveOrderItem(mealsItems, item, checked)
                isSwitchEnabled.value = false
            }
            // Branches 1 to 3 ignore p1 and p2 and pass all seven slots, in slot order, to a
            // screen or dialog function.
            1 -> NoteTagComponents.NoteTagsPanel(
                primary as User,
                secondary as NotesUIState,
                tertiary as NoteTag.CustomTag,
                quaternary as () -> Unit,
                quinary as (Any?) -> Unit,
                senary as () -> Unit,
                septenary as (Any?) -> Unit
            )
            2 -> FamilyPlanJoinDialog(
                primary as Fragment,
                secondary as FamilyPlanMethod,
                tertiary as FamilyPlanSource,
                quaternary as FamilyPlanSheetAction,
                quinary as FamilyPlanSheetAction,
                senary as ProviderSwitch,
                septenary as FamilyPlanSheetAction
            )
            3 -> CoroutineUtils.showCalendarDialog(
                primary as ShoppingListCalendarDialog,
                secondary as Date,
                tertiary as Date,
                quaternary as Date,
                quinary as () -> Unit,
                senary as (Any?) -> Unit,
                septenary as Map<*, *>
            )
            else -> PerfectWeekScreens.showPerfectWeekContent(
                secondary as ComposeParams,
                tertiary as ArrayList<Any?>,
                primary as PlanViewModel,
                quaternary as MenuViewModel,
                quinary as Fragment,
                senary as ProviderSwitch,
                septenary as ComposeParamsFactory
            )
        }
    }

}
