/*
 * Chooses one composable item body by switchId: a month calendar page, a monthly weight section, a
 * recurrent exercise editor, an animated custom serving row, or a paywall product card. Each call
 * casts p2 to an index into items, reads that element, and passes it to a screen composable
 * together with the four untyped fields. Each branch casts those fields to the types it needs, so
 * one field means different things in different branches. An instance must only be invoked for the
 * kind of item its switchId selects, because a value of the wrong type throws ClassCastException
 * at the cast. Every branch except 0 casts p1 to LazyItemScope but does nothing else with it.
 */
package app.ui.compose2

import androidx.compose.animation.core.spring
import app.activitylevel.RecurrentExerciseEditor
import app.calendar.DailyRecordMap
import app.food.screen.ServingRowContent
import app.food.servings.CustomServingActions
import app.paywall.AvailableProduct
import app.paywall.PaywallState
import app.paywall.ProductPlanCard
import app.paywall.selection.ProductSelectionHandler
import app.plan.PlanViewModel
import app.plan.PlanViewModelAction
import app.progress.actions.PagerSetupLambda
import progress.photo.PhotoViewItem
import progress.photo.PhotoViewUIState
import progress.photo.WeightScreens
import app.callbacks2.ComposeLambda2
import app.ui.compose.WeightLambda
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.MetricPreferences
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass.CustomServing
import kotlinx.coroutines.CoroutineScope
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

/**
 * switchId is fixed at construction, so an instance always renders the same kind of item. Values 0
 * to 3 select their own branches, and any other value, including a negative one, falls through to
 * the product card.
 */
class ComposeSlotLambda(
    private val items: List<*>,
    private val onRetryClick: Any?,
    private val saveUserContext: Any?,
    private val onNavigateBack: Any?,
    private val navigator: Any?,
    private val switchId: Int
) {

    /**
     * Maps the calendar arguments onto the primary fields: dateSet becomes items, and currentDate
     * is stored as saveUserContext, which branch 0 later casts to DailyRecordMap.
     */
    constructor(
        dateSet: SnapshotStateList<*>,
        currentDate: Any?,
        onRetryClick: ComposeParams,
        onNavigateBack: MutableState<*>,
        navigator: MutableState<*>,
        switchId: Int
    ) : this(dateSet, onRetryClick, currentDate, onNavigateBack, navigator, switchId)

    @Composable
    operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (switchId) {
            0 -> {
                // Only p2 is read in this branch; p1 is ignored.
                val pagerIndex = p2 as Int
                // Here items must hold LocalDate entries, and an index past the end throws
                // IndexOutOfBoundsException instead of yielding null.
                val initialMonth = items[pagerIndex] as LocalDate
                // Only the year and month are kept, so every day of a month gives the same
                // YearMonth and the page shows that whole month.
                val yearMonth = YearMonth.from(initialMonth)
                // Read on every call and not remembered, so it follows the system clock and
                // default zone across recompositions.
                val todayDate = LocalDate.now()
                val spacerModifier = Modifier
                val calendarBackground = h0.y_2.g(
                    Modifier.fillMaxSize(),
                    colorResource(2131101928),
                    RectangleShape
                )
                Column(calendarBackground, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                val startDayOfWeek = DayOfWeek.MONDAY
                // A new PlanViewModelAction wrapping the PlanViewModel held in navigator is built
                // on every pass, with code 5.
                MealCalendarUi.drawMonthCalendar(
                    onRetryClick as ComposeParams,
                    saveUserContext as DailyRecordMap,
                    yearMonth,
                    todayDate,
                    onNavigateBack as String?,
                    PlanViewModelAction(navigator as PlanViewModel, 5)
                )
                // Leaves 50 dp of empty space under the calendar inside the same column.
                Spacer(spacerModifier.height(50.dp))
                }
            }

            1 -> {
                val itemScope = p1 as LazyItemScope
                val pageIndex = p2 as Int
                run {
                    val weightEntry = items[pageIndex] as PhotoViewItem
                    // Receives both the index and the PhotoViewItem it selects, with the other
                    // four fields cast to the UI state, the metric preferences and the two
                    // callbacks.
                    WeightScreens.MonthWeightSection(
                        pageIndex,
                        weightEntry,
                        onRetryClick as PhotoViewUIState,
                        saveUserContext as MetricPreferences,
                        onNavigateBack as WeightLambda,
                        navigator as ComposeLambda2
                    )
                }
            }

            2 -> {
                val itemScope = p1 as LazyItemScope
                val exerciseIndex = p2 as Int
                run {
                    val exercise = items[exerciseIndex] as RecurrentExercise
                    // The User may be null. The list state behind navigator must hold a
                    // SnapshotStateList, or the !! throws NullPointerException.
                    val exerciseStateValue = (onNavigateBack as MutableState<*>).value as User?
                    val exerciseList = ((navigator as MutableState<*>).value as SnapshotStateList<*>?)!!
                    // theme is true for every row except the last. With three exercises, indices 0
                    // and 1 give true, and index 2 gives 2 != 2, which is false.
                    val theme = exerciseList.size - 1 != exerciseIndex
                    val fontSize = onRetryClick as ComposeParams
                    RecurrentExerciseEditor(
                        exercise,
                        exerciseStateValue,
                        saveUserContext as CoroutineScope,
                        fontSize,
                        theme
                    )
                }
            }

            3 -> {
                val itemScope = p1 as LazyItemScope
                val listIndex = p2 as Int
                run {
                    val servingItem = items[listIndex] as CustomServing
                    // The first remembered state starts false and the second starts true. Each is
                    // created only on first composition, so later passes reuse what is stored.
                    val mutableState1: MutableState<*> = remember { mutableStateOf(false) }
                    val mutableState2: MutableState<*> = remember { mutableStateOf(true) }
                    // The row is shown while mutableState2 holds true. Reading the value here
                    // subscribes this call, so a later write recomposes it and AnimatedVisibility
                    // runs its exit transition.
                    val visible = mutableState2.value as Boolean
                    val animationProgress2 = e0.P_2.f(spring(), 2)
                    // The same two remembered state objects go into ServingRowContent, so the row
                    // and this wrapper work on shared state.
                    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
                        ServingRowContent(
                            listIndex,
                            saveUserContext as CustomServingActions,
                            servingItem,
                            onRetryClick as ComposeParams,
                            mutableState2,
                            onNavigateBack as MutableIntState,
                            mutableState1,
                            navigator as MutableState<*>
                        ).invoke(this)
                    }
                    // The enter transition is the column default.
                    AnimatedVisibility(
                        visible,
                        enter = fadeIn() + expandVertically(),
                        exit = animationProgress2,
                        content = content
                    )
                }
            }

            else -> {
                val subscriptionI = p1 as LazyItemScope
                val productIndex = p2 as Int
                run {
                    val product = items[productIndex] as AvailableProduct
                    // Any switchId outside 0 to 3 lands here, and the card gets a PagerSetupLambda
                    // built with code 2 that bundles the four fields.
                    ProductPlanCard(
                        product,
                        PagerSetupLambda(
                            onRetryClick as PaywallState,
                            saveUserContext as e.l,
                            onNavigateBack as ProductSelectionHandler,
                            navigator as MutableState<*>,
                            2
                        ),
                    )
                }
            }
        }
        // Every branch ends here, so callers always receive Unit whatever was drawn.
        return Unit
    }
}
