package app.ui.compose2

import androidx.compose.animation.core.spring
import app.activitylevel.RecurrentExerciseEditor
import app.calendar.DailyRecordMap
import app.compose.groups.RememberGroupStart
import app.compose.slots.RememberGroupSwitch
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
import app.ui.compose.ComposeLambda2
import app.ui.compose.ComposeUtils
import app.ui.compose.WeightLambda
import app.ui.spacers.ComposeSpacers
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
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape

/**
 * Function4 whose branch is chosen by switchId, and any value outside 0–3 falls into the
 * product-card branch. The four stored values change type from branch to branch and are cast
 * there, so a mismatched switchId throws ClassCastException.
 */
class ComposeSlotLambda(
    private val items: List<*>,
    private val onRetryClick: Any?,
    private val saveUserContext: Any?,
    private val onNavigateBack: Any?,
    private val navigator: Any?,
    private val switchId: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Arguments are reordered here: dateSet becomes items, currentDate is stored as
     * saveUserContext, and onRetryClick keeps its own slot.
     */
    constructor(
        dateSet: SnapshotStateList,
        currentDate: Any?,
        onRetryClick: ComposeParams,
        onNavigateBack: MutableState,
        navigator: MutableState,
        switchId: Int
    ) : this(dateSet, onRetryClick, currentDate, onNavigateBack, navigator, switchId)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (switchId) {
            0 -> {
                // Only p2 and p3 are read in this branch; p1 and p4 are ignored. p3 must be both a
                // T0.m_2 and a T0.s_2 for the casts to pass.
                val pagerIndex = p2 as Int
                val modifier = p3 as Composer
                // The element at pagerIndex must be a LocalDate. Only its year and month are kept,
                // so any day within a month gives the same calendar.
                val initialMonth = items[pagerIndex] as LocalDate
                val yearMonth = YearMonth.from(initialMonth)
                // Today is read on every call, so it follows the device clock and time zone.
                val todayDate = LocalDate.now()
                val spacerModifier = Modifier
                val calendarBackground = h0.y_2.g(
                    Modifier.fillMaxSize(),
                    ComposeUtils.resolveColor(modifier, 2131101928),
                    RectangleShape
                )
                val mc = p0.v_2.a(Arrangement.Top, Alignment.Start, modifier, 0)
                val defaultComposition = modifier as Composer
                val k = defaultComposition.compositeKeyHashCode.hashCode()
                val lambda = defaultComposition.currentCompositionLocalMap
                val modifierViewItem = j1.a_2.c(modifier, calendarBackground)
                val nodeFactory = J1.g_2.b
                defaultComposition.startReusableNode()
                if (defaultComposition.inserting) {
                    defaultComposition.createNode(nodeFactory)
                } else {
                    defaultComposition.useNode()
                }
                T0.t_2.K(J1.g_2.f, modifier, mc)
                T0.t_2.K(J1.g_2.e, modifier, lambda)
                T0.t_2.A(modifier, k, J1.g_2.g)
                T0.t_2.G(modifier, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, modifier, modifierViewItem)
                val startDayOfWeek = DayOfWeek.MONDAY
                // In this branch saveUserContext must hold a DailyRecordMap and onNavigateBack a
                // nullable String.
                MealCalendarUi.drawMonthCalendar(
                    onRetryClick as ComposeParams,
                    saveUserContext as DailyRecordMap,
                    yearMonth,
                    todayDate,
                    onNavigateBack as String?,
                    PlanViewModelAction(navigator as PlanViewModel, 5),
                    modifier,
                    29192
                )
                ComposeSpacers.spacerAndEndNode(spacerModifier, 50, modifier, defaultComposition, true)
            }

            1 -> {
                val itemScope = p1 as LazyItemScope
                val pageIndex = p2 as Int
                val composer = p3 as Composer
                val flags = p4 as Int
                val composerImpl = composer as Composer
                // Caller bits are kept as given. When bits 1–2 of flags are empty, 4 or 2 is ORed
                // in from g(itemScope). When bits 4–5 are empty, 32 or 16 is ORed in from
                // e(pageIndex).
                var changed = if ((flags and 6) == 0) {
                    (if (composerImpl.changed(itemScope)) 4 else 2) or flags
                } else {
                    flags
                }
                if ((flags and 0x30) == 0) {
                    changed = changed or (if (composerImpl.changed(pageIndex)) 32 else 16)
                }
                // The mask 0x93 keeps bits 0x80, 0x10, 0x02 and 0x01. shouldCompose is false only
                // when these read exactly 146 (0x92), which needs bit 0x01 clear.
                val shouldCompose = (changed and 0x93) != 146
                if (composerImpl.Z(changed and 1, shouldCompose)) {
                    // pageIndex must lie within items and that element must be a PhotoViewItem,
                    // otherwise the lookup or the cast throws.
                    val weightEntry = items[pageIndex] as PhotoViewItem
                    composerImpl.startReplaceGroup(-1839356033)
                    // For the last argument, take changed = 0x32: (0x32 and 0x7e) shr 3 and 0xe
                    // gives 6, and ORing 0x1240 gives 0x1246. This moves the pageIndex bits into
                    // the lowest slot.
                    WeightScreens.MonthWeightSection(
                        pageIndex,
                        weightEntry,
                        onRetryClick as PhotoViewUIState,
                        saveUserContext as MetricPreferences,
                        onNavigateBack as WeightLambda,
                        navigator as ComposeLambda2,
                        composerImpl,
                        ((changed and 0x7e) shr 3 and 0xe) or 0x1240
                    )
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            2 -> {
                val itemScope = p1 as LazyItemScope
                val exerciseIndex = p2 as Int
                val exerciseComposer = p3 as Composer
                val exerciseFlags = p4 as Int
                val composerImpl = exerciseComposer as Composer
                // The flags are merged exactly as in the photo branch, with exerciseIndex taking
                // the place of pageIndex.
                var changed = if ((exerciseFlags and 6) == 0) {
                    (if (composerImpl.changed(itemScope)) 4 else 2) or exerciseFlags
                } else {
                    exerciseFlags
                }
                if ((exerciseFlags and 0x30) == 0) {
                    changed = changed or (if (composerImpl.changed(exerciseIndex)) 32 else 16)
                }
                val shouldCompose = (changed and 0x93) != 146
                if (composerImpl.Z(changed and 1, shouldCompose)) {
                    val exercise = items[exerciseIndex] as RecurrentExercise
                    composerImpl.startReplaceGroup(-1328151322)
                    // A null User is passed on as it is. The list held in navigator's value must
                    // be non-null, or the !! throws NullPointerException.
                    val exerciseStateValue = (onNavigateBack as MutableState<*>).value as User?
                    val exerciseList = ((navigator as MutableState<*>).value as SnapshotStateList<*>?)!!
                    // theme is false only for the last index of that list, so a list of 3 gives
                    // true, true, false.
                    val theme = exerciseList.size - 1 != exerciseIndex
                    val fontSize = onRetryClick as ComposeParams
                    RecurrentExerciseEditor(
                        exercise,
                        exerciseStateValue,
                        saveUserContext as CoroutineScope,
                        fontSize,
                        theme,
                        composerImpl,
                        4616
                    )
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            3 -> {
                val itemScope = p1 as LazyItemScope
                val listIndex = p2 as Int
                val listComposer = p3 as Composer
                val listFlags = p4 as Int
                val composerImpl = listComposer as Composer
                // Same flag merge as the branches above, applied to listIndex.
                var changed = if ((listFlags and 6) == 0) {
                    (if (composerImpl.changed(itemScope)) 4 else 2) or listFlags
                } else {
                    listFlags
                }
                if ((listFlags and 0x30) == 0) {
                    changed = changed or (if (composerImpl.changed(listIndex)) 32 else 16)
                }
                val shouldCompose = (changed and 0x93) != 146
                if (composerImpl.Z(changed and 1, shouldCompose)) {
                    val servingItem = items[listIndex] as CustomServing
                    // The first remembered state starts false and the second starts true. Each is
                    // created only while its slot still holds the empty marker T0.l.a, so later
                    // passes reuse what is stored. The reads are positional, so swapping their
                    // order hands each one the other's stored value.
                    var initialState = RememberGroupStart.startAndGetRemembered(composerImpl, -1398400907, 786172965)
                    val empty = T0.l.a
                    if (initialState === empty) {
                        initialState = mutableStateOf(false)
                        composerImpl.updateRememberedValue(initialState)
                    }
                    val mutableState1 = initialState as MutableState<*>
                    var servingState = RememberGroupSwitch.endAndStartRemembered(composerImpl, false, 786175460)
                    if (servingState === empty) {
                        servingState = mutableStateOf(true)
                        composerImpl.updateRememberedValue(servingState)
                    }
                    val mutableState2 = servingState as MutableState<*>
                    composerImpl.endReplaceGroup()
                    // Visibility follows mutableState2, and the same state object is also handed
                    // to ServingRowContent.
                    val visible = mutableState2.value as Boolean
                    val animationProgress2 = e0.P_2.f(spring(), 2)
                    val content = b1.e_2.e(
                        239975495,
                        ServingRowContent(
                            listIndex,
                            saveUserContext as CustomServingActions,
                            servingItem,
                            onRetryClick as ComposeParams,
                            mutableState2,
                            onNavigateBack as MutableIntState,
                            mutableState1,
                            navigator as MutableState<*>
                        ),
                        composerImpl
                    )
                    e0.z_2.c(
                        p0.y_2.a,
                        visible,
                        null,
                        null,
                        animationProgress2,
                        null,
                        content,
                        composerImpl,
                        1597440,
                        22
                    )
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            else -> {
                val subscriptionI = p1 as LazyItemScope
                val productIndex = p2 as Int
                val productComposer = p3 as Composer
                val productFlags = p4 as Int
                val composerImpl = productComposer as Composer
                var changed = if ((productFlags and 6) == 0) {
                    (if (composerImpl.changed(subscriptionI)) 4 else 2) or productFlags
                } else {
                    productFlags
                }
                if ((productFlags and 0x30) == 0) {
                    changed = changed or (if (composerImpl.changed(productIndex)) 32 else 16)
                }
                val shouldCompose = (changed and 0x93) != 146
                if (composerImpl.Z(changed and 1, shouldCompose)) {
                    // productIndex must address an AvailableProduct in items. onRetryClick,
                    // saveUserContext and onNavigateBack must be the paywall types cast below.
                    val product = items[productIndex] as AvailableProduct
                    composerImpl.startReplaceGroup(2120020085)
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
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
        // Always returns Unit, whichever branch ran.
        return Unit
    }
}
