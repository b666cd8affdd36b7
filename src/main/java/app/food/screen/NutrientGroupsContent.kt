/*
 * Fills a LazyColumn with nutrients grouped by name. It starts with one fixed leading item, then
 * adds a header item and a body item for each entry of groupedNutrients. Each body is drawn by
 * FetchContinuation, which receives the group's own map and every constructor value. As a result,
 * all groups share the same states, view models, scope and callbacks.
 */
package app.food.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.common.DateSet
import app.mealplan.MealPlanBuilderViewModel
import app.plan.PlanViewModel
import app.database.migrations.AppPreferences
import app.database.tab.DatabaseViewModel
import app.food.detail.SheetHost
import app.healthconnect.ResourceProvider
import kotlinx.coroutines.CoroutineScope
import app.ui.compose.ComposableItems

class NutrientGroupsContent(
    private val groupedNutrients: MutableState<Map<String, Map<*, *>>>,
    private val headerTracker: ResourceProvider,
    private val sheetState: DateSet,
    private val rowActions: PlanViewModel,
    private val analyticsEvents: MealPlanBuilderViewModel,
    private val expandedState: MutableState<String?>,
    private val targetState: SheetHost,
    private val scrollSheet: CoroutineScope,
    private val contentCallback: (Any?) -> Unit,
    private val selectedKey: MutableState<String?>,
    private val menuState: AppPreferences,
    private val screenCallbacks: DatabaseViewModel,
    private val customTextState: MutableState<String?>,
    private val unitState: MutableState<String?>,
    private val estimatedState: MutableState<Boolean?>,
    private val visibleState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
    private val groupsList: List<String?>
) : Function1<LazyListScope, Unit> {
    override fun invoke(`$this$LazyColumn`: LazyListScope) {
        `$this$LazyColumn`.item(content = BarEntry2.lambda)
        // The map is read once per invocation. Entries are emitted in the map's iteration order,
        // and an empty map yields only the leading item.
        val groups = groupedNutrients.value
        for ((group, nutrients) in groups) {
            `$this$LazyColumn`.item {
                // Headers use variant 2 with the group key as their label.
                ComposableItems(variant = 2, theme = headerTracker, label = group)
            }
            `$this$LazyColumn`.item {
                // FetchContinuation gets both this group's nutrient map and the whole
                // groupedNutrients state, not just its own slice.
                FetchContinuation(
                    group, groupedNutrients, nutrients, sheetState, rowActions,
                    analyticsEvents, expandedState, targetState, scrollSheet,
                    contentCallback, selectedKey, menuState, screenCallbacks, customTextState,
                    unitState, estimatedState, visibleState, dialogState, groupsList, headerTracker
                )
            }
        }
    }
}
