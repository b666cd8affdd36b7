/*
 * Composes the sheet body and the toast in one Box; the toast is the later child, so it is drawn
 * over the body. Of the callbacks handed to PlannerSheetContent, only two are remembered across
 * recompositions.
 */
package app.ui.compose2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.plan.PlanViewModel
import app.plan.PlanViewModelAction
import app.plan.PlanViewModelCallback
import app.healthconnect.HapticFeedbackGuard
import app.ui.compose.StateSetterCallback
import app.ui.planner.NavigatorAction
import app.ui.sheet.SheetItemClickHandler
import sh.calvin.reorderable.ReorderableLazyListState

/**
 * Content of the planner's modal bottom sheet: the sheet body, with a toast
 * placed above the navigation bar.
 */
@Composable
internal fun PlannerModalBottomSheet(
    state: StateHolder,
    selectedMuscles: List<Any?>,
    focusedMuscles: LazyListState,
    isExpanded: ReorderableLazyListState,
    lastHapticClickTime: HapticFeedbackGuard,
    sheetState: List<Any?>,
    measurementUnit: ActionDispatcher,
    weightUnit: State<app.support.ToastState>,
    isTabBarVisible: MutableState<Boolean>,
    showSelectedHeaderSection: MutableState<List<Any?>>,
    selectedMuscleForEdit: MutableState<Any?>,
    isMainListState: State<Any?>,
    context: (Any?) -> Unit,
    isLoggedIn: NutrientSelectorState,
    user: PlanViewModel,
    summary: app.ui.compose.Navigator
) {
    Box {
        // Reading both state values here makes this Box recompose whenever the tab bar visibility
        // or the selected header section changes.
        val tabBarVisible = isTabBarVisible.value
        val headerSection = showSelectedHeaderSection.value
        // Rebuilt only when measurementUnit changes, so otherwise PlannerSheetContent keeps the
        // same lambda instance.
        val onDispatch: () -> Unit = remember(measurementUnit) { DispatcherAction(measurementUnit, 1) }
        // Remembered with no key, so it stays bound to the first selectedMuscleForEdit instance
        // for the life of this composition.
        val onSelect: (Any?) -> Unit = remember { StateSetterCallback(selectedMuscleForEdit, 11) }
        // The four handlers built inline in this call are new instances on every recomposition.
        PlannerSheetContent(
            state,
            selectedMuscles,
            focusedMuscles,
            isExpanded,
            lastHapticClickTime,
            tabBarVisible,
            headerSection,
            sheetState,
            onDispatch,
            onSelect,
            SheetItemClickHandler(isMainListState, context, isLoggedIn, lastHapticClickTime, showSelectedHeaderSection),
            NavigatorAction(user, summary, 13),
            PlanViewModelCallback(user, 3),
            PlanViewModelAction(user, 1)
        )
        // Bottom padding is the navigation bar inset plus 75 dp; with a 48 dp bar, the toast sits
        // 123 dp above the bottom.
        ModalSheet(
            weightUnit.value,
            null,
            WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 25.dp + 50.dp
        )
    }
}
