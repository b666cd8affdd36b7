/*
 * Builds the body of a constraint-laid-out sheet for picking days: a confirm button placed by
 * ButtonConstraints and, above it, a column with a draggable header and a fixed-height calendar
 * list. The constructor captures all shared state and invoke composes it, so the same MutableState
 * objects are read here and handed on to ScrollDividerEffect, DragSelectHandler,
 * CalendarListContent and ConfirmDaysClick. The scope is reset before refs are created, and its
 * helper hash is compared afterwards to tell the owner when constraints must be measured again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.food.screen

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.ui.buttons.AppButton as PrimaryButton
import app.constraints.ListConstraints
import app.database.tab.DatabaseViewModel
import app.feedback.SelectionFeedback
import app.food.detail.SheetHost
import app.gestures.SheetDragHandler
import app.mealplan.MealPlanBuilderViewModel
import app.plan.PlanViewModel
import app.sheet.SheetHandle
import app.state.CoordinatesSetter
import app.theme.AppColors
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.MultipleDaysCalendar
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope

/**
 * Acts as the content lambda of a ConstraintLayout: being a Function2 of Composer and change
 * flags, it can be passed where a composable body is expected and is invoked by the runtime with
 * its own composer. The drag, auto-scroll, item-size and confirm states are typed MutableState<*>
 * and are only passed through, never read here.
 */
class FoodScreenContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val selectedDays: DateSet,
    private val initialSelectedDays: DateSet,
    private val editable: Boolean,
    private val state: SheetHost?,
    private val context: Context,
    private val onClickButtonListener: (String, List<String>, Boolean) -> Unit,
    private val databaseViewModel: DatabaseViewModel,
    private val confirmState: MutableState<*>,
    private val planViewModel: PlanViewModel?,
    private val mealPlanBuilderViewModel: MealPlanBuilderViewModel?,
    private val coroutineScope: CoroutineScope,
    private val monthItems: List<*>,
    private val showHeaderDivider: MutableState<Boolean>,
    private val colors: AppColors,
    private val isScrollEnabled: MutableState<Boolean>,
    private val isSelectionMode: MutableState<Boolean>,
    private val feedback: SelectionFeedback,
    private val dragStartState: MutableState<*>,
    private val dragEndState: MutableState<*>,
    private val dragAnchorState: MutableState<*>,
    private val dragTargetState: MutableState<*>,
    private val dragSelectionState: MutableState<*>,
    private val dragModeState: MutableState<*>,
    private val onRefresh: (List<Long>) -> Unit,
    private val autoScrollState: MutableState<*>,
    private val itemSizeState: MutableState<*>,
) : Function2<Composer?, Int, Unit> {
    /**
     * Composes the button first and the list column second; the list's constraints refer to the
     * button's ref, so both refs come from one createRefs call.
     */
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        // Nothing changed since the last composition: keep the previous content.
        if ((changed and 11) == 2 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The hash is read before reset so that the helpers made during this pass can be compared
        // with those of the last pass; after reset the old value would be gone.
        val previousHelpersHashCode = scope.helpersHashCode
        scope.reset()
        with(scope) {
            val (listRef, buttonRef) = createRefs()
            val buttonText = stringResource(2132020100)
            val buttonFontFamily = FontFamily(Font(2131296257))
            // The button is disabled while selectedDays is empty, so ConfirmDaysClick only runs
            // with at least one day chosen; it is given both the initial and the current selection
            // along with confirmState and the view models.
            PrimaryButton(
                modifier =
                    Modifier
                        .padding(start = 20.dp, end = 20.dp, bottom = 40.dp)
                        .constrainAs(buttonRef, ButtonConstraints),
                enabled = !selectedDays.isEmpty(),
                text = buttonText,
                fontFamily = buttonFontFamily,
                onClick =
                    ConfirmDaysClick(
                        initialSelectedDays,
                        selectedDays,
                        editable,
                        state,
                        context,
                        onClickButtonListener,
                        databaseViewModel,
                        confirmState,
                        planViewModel,
                        mealPlanBuilderViewModel,
                    ),
            )
            // The list column is constrained relative to buttonRef; remember keyed on buttonRef
            // keeps one ListConstraints object across recompositions while the ref stays the same.
            Column(
                modifier =
                    Modifier
                        .padding(bottom = 2.dp)
                        .constrainAs(listRef, remember(buttonRef) { ListConstraints(buttonRef, 6) }),
            ) {
                val listState = rememberLazyListState()
                // Created once and reused across recompositions; it is given listState, the sheet
                // host and coroutineScope, and is attached to the LazyColumn through nestedScroll
                // below.
                val nestedScrollConnection =
                    remember { ListNestedScrollConnection(listState, state, coroutineScope) }
                // Calendar days are fetched once, on the first composition, and kept in a
                // MutableState; recompositions reuse the stored list instead of fetching again,
                // and CalendarListContent reads this same state.
                val calendarDays =
                    remember {
                        mutableStateOf(
                            MultipleDaysCalendar.fetchCalendarDays(
                                context = context,
                                planViewModel = planViewModel,
                                mealPlanBuilderViewModel = mealPlanBuilderViewModel,
                            ),
                        )
                    }
                // Starts as null and is filled by CoordinatesSetter once the list is laid out;
                // until then the scroll effect and the list content see no coordinates.
                val listCoordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
                // Keyed on both the first visible index and its pixel offset, the effect is
                // cancelled and restarted on every scroll step, even within one item;
                // ScrollDividerEffect gets the divider flag that the header below reads.
                LaunchedEffect(
                    listState.firstVisibleItemIndex,
                    listState.firstVisibleItemScrollOffset,
                    ScrollDividerEffect(monthItems, listState, listCoordinates, showHeaderDivider),
                )
                // Drags on the handle, title and weekday header go to SheetDragHandler for the
                // sheet, while the list below has its own gesture handler.
                Column(modifier = Modifier.pointerInput(Unit, SheetDragHandler(state, 6))) {
                    SheetHandle()
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = stringResource(2132020042),
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 60.dp),
                        color = colors.textColor,
                        fontSize = 22.sp,
                        fontFamily = FontFamily(listOf(Font(2131296259))),
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(30.dp))
                    WeekDaysHeader()
                    // The divider shows only while showHeaderDivider is true; its colour is a
                    // light grey in light theme and a dark grey in dark theme.
                    if (showHeaderDivider.value) {
                        HorizontalDivider(
                            thickness = 1.dp,
                            color = Color(if (!isSystemInDarkTheme()) 0xFFE1E1E1 else 0xFF3E3E3E),
                        )
                    }
                }
                // Runs only when scrollToCurrentMonth is set, and also waits for dailyRecord to
                // hold a value: observeAsState starts from the LiveData's current value, which may
                // be null, and recomposes when a record arrives.
                if (planViewModel!!.scrollToCurrentMonth) {
                    val today = Date()
                    val dailyRecordState = mealPlanBuilderViewModel!!.dailyRecord.observeAsState()
                    if (dailyRecordState.value != null) {
                        val record = dailyRecordState.value!!
                        // Both calendars are moved to the first day of their month, leaving month
                        // and year as the values used; Calendar.MONTH is zero-based, so January
                        // reads as 0.
                        val currentCalendar = Calendar.getInstance()
                        currentCalendar.time = today
                        currentCalendar.set(Calendar.DAY_OF_MONTH, 1)
                        val registrationCalendar = Calendar.getInstance()
                        registrationCalendar.time = record.realRegistrationDate
                        registrationCalendar.set(Calendar.DAY_OF_MONTH, 1)
                        val currentMonth = currentCalendar.get(Calendar.MONTH)
                        val currentYear = currentCalendar.get(Calendar.YEAR)
                        val registrationMonth = registrationCalendar.get(Calendar.MONTH)
                        val registrationYear = registrationCalendar.get(Calendar.YEAR)
                        // The four month and year values are the effect keys, so the scroll runs
                        // once per distinct pair of registration and current months rather than on
                        // every recomposition; the block is remembered with the same keys plus
                        // listState.
                        LaunchedEffect(
                            registrationMonth,
                            registrationYear,
                            currentMonth,
                            currentYear,
                            block =
                                remember(registrationYear, currentYear, registrationMonth, currentMonth, listState) {
                                    ScrollToCurrentMonthEffect(
                                        registrationYear,
                                        currentYear,
                                        registrationMonth,
                                        currentMonth,
                                        listState,
                                    )
                                },
                        )
                    }
                }
                // Reading the value here subscribes this composition to isScrollEnabled, so any
                // change to it, which DragSelectHandler also receives, recomposes the list with
                // user scrolling on or off.
                val scrollEnabled = isScrollEnabled.value
                // pointerInput is keyed on isSelectionMode.value, so the drag-select handler
                // restarts whenever selection mode flips. It sits before the horizontal padding
                // and so covers the padded edges, while onGloballyPositioned comes after the
                // padding and reports the inner area's coordinates.
                LazyColumn(
                    modifier =
                        Modifier
                            .height(600.dp)
                            .nestedScroll(nestedScrollConnection)
                            .pointerInput(
                                isSelectionMode.value,
                                DragSelectHandler(
                                    state,
                                    databaseViewModel,
                                    monthItems,
                                    selectedDays,
                                    planViewModel,
                                    feedback,
                                    isSelectionMode,
                                    dragStartState,
                                    dragEndState,
                                    dragAnchorState,
                                    dragTargetState,
                                    dragSelectionState,
                                    mealPlanBuilderViewModel,
                                    dragModeState,
                                    coroutineScope,
                                    onRefresh,
                                    autoScrollState,
                                    isScrollEnabled,
                                ),
                            ).padding(horizontal = 20.dp)
                            .onGloballyPositioned(remember { CoordinatesSetter(listCoordinates, 2) }),
                    state = listState,
                    userScrollEnabled = scrollEnabled,
                    content =
                        CalendarListContent(
                            calendarDays,
                            colors,
                            selectedDays,
                            planViewModel,
                            mealPlanBuilderViewModel,
                            isSelectionMode,
                            state,
                            coroutineScope,
                            onRefresh,
                            dragTargetState,
                            feedback,
                            databaseViewModel,
                            itemSizeState,
                            autoScrollState,
                            dragModeState,
                            isScrollEnabled,
                            listCoordinates,
                            monthItems,
                        ),
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
        // Helpers were added or removed: the layout has to be measured again.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            onHelpersChanged()
        }
    }
}
