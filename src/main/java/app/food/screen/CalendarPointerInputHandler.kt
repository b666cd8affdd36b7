/*
 * Routes pointer input on the calendar into the date-selection drag logic. When Compose calls
 * invoke, it opens a pointer-event scope and hands it to a CalendarSelectionContinuation built
 * from the same arguments. That object reads and writes the shared state holders, so the screen
 * sees every change. invoke then suspends for good.
 */
package app.food.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.database.migrations.AppPreferences
import app.database.tab.DatabaseViewModel
import app.food.detail.SheetHost
import app.mealplan.MealPlanBuilderViewModel
import app.plan.PlanViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import java.util.Date

/**
 * Holds the selection state and collaborators only to pass them on unchanged. Every field maps
 * one-to-one onto a CalendarSelectionContinuation parameter.
 */
class CalendarPointerInputHandler(val sheetView: SheetHost, val viewModel: DatabaseViewModel, val calendarItems: List<Pair<MultipleDaysCalendar, Rect>>, val selectedDates: SnapshotStateList<Date>, val settings: PlanViewModel, val repository: AppPreferences, val isActive: MutableState<Boolean>, val endDate: MutableState<Date?>, val lastTappedDay: MutableState<Offset?>, val startDate: MutableState<Date?>, val pendingStartDate: MutableState<Date?>, val canConfirm: MutableState<Boolean>, val filterState: MealPlanBuilderViewModel?, val isSelecting: MutableState<Boolean>, val scope: CoroutineScope, val onRelease: (Any?) -> Unit, val dayState: MutableState<Any?>, val sheetState: MutableState<Any?>) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Returns once the continuation's loop ends, after a lift or timeout, or at once when
        // isActive is already false.
        awaitPointerEventScope(
            CalendarSelectionContinuation(
                sheetView = sheetView,
                viewModel = viewModel,
                calendarItems = calendarItems,
                selectedDates = selectedDates,
                settings = settings,
                repository = repository,
                isActive = isActive,
                endDate = endDate,
                lastTappedDay = lastTappedDay,
                startDate = startDate,
                pendingStartDate = pendingStartDate,
                canConfirm = canConfirm,
                filterState = filterState,
                isSelecting = isSelecting,
                scope = scope,
                onRelease = onRelease,
                dayState = dayState,
                sheetState = sheetState
            )
        )
        // Keeps the pointer-input coroutine suspended until Compose cancels it. No further events
        // are read here, so selection only resumes when the block is restarted.
        awaitCancellation()
    }

}
