/*
 * Packs six untyped captured values and an integer variant into one two-argument function, so one
 * class can stand in for many different Compose lambdas. Each typed secondary constructor fixes a
 * variant and stores its parameters in a shuffled slot order. invoke casts each slot back to the
 * type that variant expects and passes the values on in their original parameter order. Most
 * variants render a composable and take the first argument as the Composer. Variants 1, 4 and 5
 * instead react to an event carried in the arguments: a date-picker result Bundle, a cooking-mode
 * toggle, or a chart bar selection.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // updateChangedFlags is internal to the Compose runtime

package app.ui.compose

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.liveData
import app.analytics.logSimpleEvent
import app.billing.ui.PaywallContent
import app.calendar.MonthCalendar
import app.ui.callbacks.ChangeDispatcher
import app.ui.callbacks.ObserverDispatcher
import app.callbacks2.RecipeHeaderLayout
import app.chart3.ChartEntryLegacy
import app.chart3.LineChartData
import app.chat.CoachContent
import coach.ChatArgumentProvider
import coach.CoachChatViewModel
import app.database.migrations.AppPreferences
import app.database.tab.DatabaseViewModel
import app.datepicker.CalendarDialogContent
import app.mealmoments.MealMomentsSheet
import app.menu.MenuViewModel
import app.model.ChartFrequency
import app.navigation.NavigationCallback
import app.nutrition.progress.ProgressTrackerViewModel
import app.plan.CalendarDayAction
import app.plan.DailyRecordFlowEmitter
import app.plan.PlanViewModel
import app.plan.banner.PlanUiState
import app.recipe.RecipeDescriptionViewModel
import shoppinglist.ShoppingListCalendarDialog
import app.util.PlanScreen
import extensions.showMessage
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.draletoCoach.CreateChatAndReplyRequest
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenChartUiState
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import app.weight.data.DateUtils
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.fragment.app.FragmentActivity

/**
 * The slots are typed Any?, so a value of the wrong type is accepted here and only fails with a
 * ClassCastException when invoke casts it for the chosen variant.
 */
class ScreenEventHandler(
    val contextArg: Any?,
    val valueArg: Any?,
    val stateArg: Any?,
    val lifecycleArg: Any?,
    val extraArg: Any?,
    val callbackArg: Any?,
    val variant: Int,
) : (Any?, Any?) -> Unit {

    // The variant is the last of the two trailing ints.
    constructor(
        contextArg: Any?,
        valueArg: Any?,
        stateArg: Any?,
        lifecycleArg: Any?,
        extraArg: Any?,
        callbackArg: Any?,
        flags: Int,
        variant: Int,
    ) : this(contextArg, valueArg, stateArg, lifecycleArg, extraArg, callbackArg, variant)

    /**
     * Fixes variant 2 and discards flags. userId is stored in extraArg and firstCallback in
     * lifecycleArg, so invoke must read them back in that swapped form to rebuild the original
     * argument order.
     */
    constructor(
        planViewModel: PlanViewModel?,
        activity: FragmentActivity?,
        menuViewModel: MenuViewModel?,
        userId: String?,
        firstCallback: NavigationCallback?,
        secondCallback: NavigationCallback?,
        flags: Int,
    ) : this(planViewModel, activity, menuViewModel, firstCallback, userId, secondCallback, 2)

    /**
     * Fixes variant 3 and stores each parameter in the slot matching its position. invoke casts
     * dailyRecordMap and userId to non-null types, so both must be non-null by the time the
     * function is called.
     */
    constructor(
        params: ComposeParams?,
        dailyRecordMap: Map<*, *>?,
        currentMonth: YearMonth?,
        selectedDay: LocalDate?,
        userId: String?,
        onDayAction: CalendarDayAction?,
        flags: Int,
    ) : this(params, dailyRecordMap, currentMonth, selectedDay, userId, onDayAction, 3) {
        val firstDayOfWeek = DayOfWeek.MONDAY
    }

    /**
     * Fixes variant 7. activeDiscount goes to stateArg, onSubmit to lifecycleArg and productId to
     * extraArg; invoke reads extraArg before stateArg so PaywallContent gets productId before
     * activeDiscount again.
     */
    constructor(
        modifier: Modifier?,
        prices: List<*>?,
        productId: String?,
        activeDiscount: TemporaryDiscount?,
        onSubmit: (() -> Unit)?,
        onCancel: (() -> Unit)?,
        flags: Int,
    ) : this(modifier, prices, activeDiscount, onSubmit, productId, onCancel, 7)

    /**
     * Fixes variant 0. today is stored in lifecycleArg and title in extraArg; invoke passes
     * lifecycleArg last, so DateRangeContent receives today after onDayClick, as in this parameter
     * list.
     */
    constructor(
        tempStartDate: Date?,
        tempEndDate: Date?,
        temporaryMonth: Date?,
        title: String?,
        onDayClick: ((Date) -> Unit)?,
        today: Date?,
        flags: Int,
    ) : this(tempStartDate, tempEndDate, temporaryMonth, today, title, onDayClick, 0)

    /**
     * Fixes variant 9. The dialog is moved into lifecycleArg and the three dates shift into the
     * first three slots; invoke casts those dates and listCalendar to non-null types.
     */
    constructor(
        dialog: ShoppingListCalendarDialog?,
        initialDateSelected: Date?,
        startDateLimit: Date?,
        endDateLimit: Date?,
        listCalendar: Map<*, *>?,
        state: app.misc.M_2?,
        flags: Int,
    ) : this(initialDateSelected, startDateLimit, endDateLimit, dialog, listCalendar, state, 9)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        // Composable branches ignore second and pass a fixed value through updateChangedFlags as
        // the final argument. Variant 1 reads only second, while variants 4 and 5 read both
        // arguments as event data.
        when (variant) {
            // Casts the slots in the order set by the Date constructor: stateArg becomes the
            // month, extraArg the title and lifecycleArg today.
            0 -> DateRangeScreen.DateRangeContent(
                contextArg as Date?,
                valueArg as Date?,
                stateArg as Date?,
                extraArg as String?,
                callbackArg as ((Date) -> Unit)?,
                lifecycleArg as Date?,
                first as Composer,
                updateChangedFlags(262729),
            )

            // Handles a date-picker fragment result for a start/end range. Note that stateArg
            // holds the end date and lifecycleArg the start date. This variant has no typed
            // constructor, so it can only be built through the primary constructors.
            1 -> {
                val result = second as Bundle
                val params = contextArg as ComposeParams
                val context = valueArg as Context
                val endDate = stateArg as MutableState<Date>
                val startDate = lifecycleArg as MutableState<Date>
                val startDateText = extraArg as MutableState<String>
                val endDateText = callbackArg as MutableState<String>
                // A Bundle without ARGS_ID yields -1, which matches neither branch, so the result
                // is ignored and no state changes.
                when (result.getInt("ARGS_ID", -1)) {
                    // start date picked
                    0 -> {
                        val selectedDate = Calendar.getInstance()
                        // Bundle.getLong returns 0 when the key is absent, so a result missing
                        // ARGS_LONG_DATE is treated as the epoch and then checked like any other
                        // date.
                        selectedDate.timeInMillis = result.getLong("ARGS_LONG_DATE")
                        // The distance check runs before the order check and uses abs. A pick 40
                        // days before the end fails it (40 > 32), and so does a pick 40 days after
                        // the end. In both cases start is clamped to addDays(-32, end) rather than
                        // getting the after-end toast.
                        if (abs(DateUtils.daysBetween(DateUtils.startOfDay(endDate.value), DateUtils.startOfDay(selectedDate.time))) > 32) {
                            params.fragment.showMessage(context.getString(2132018615))
                            startDate.value = DateUtils.addDays(-32, endDate.value)
                            startDateText.value = DateUtils.formatDateLabel(startDate.value, context)
                        } else if (DateUtils.startOfDay(selectedDate.time) > DateUtils.startOfDay(endDate.value)) {
                            Toast.makeText(context, context.getString(2132021738), Toast.LENGTH_SHORT).show()
                        } else {
                            // Stores the picked time as returned, without truncation, and
                            // reformats the label to match.
                            startDate.value = selectedDate.time
                            startDateText.value = DateUtils.formatDateLabel(selectedDate.time, context)
                        }
                    }
                    // end date picked
                    1 -> {
                        val selectedDate = Calendar.getInstance()
                        selectedDate.timeInMillis = result.getLong("ARGS_LONG_DATE")
                        // Here the order check runs first, so an end before start never reaches
                        // the 32-day clamp. end snaps to start, and its label is copied from
                        // startDateText rather than reformatted.
                        if (DateUtils.startOfDay(selectedDate.time) < DateUtils.startOfDay(startDate.value)) {
                            Toast.makeText(context, context.getString(2132018384), Toast.LENGTH_SHORT).show()
                            endDate.value = startDate.value
                            endDateText.value = startDateText.value
                        } else if (abs(DateUtils.daysBetween(DateUtils.startOfDay(selectedDate.time), DateUtils.startOfDay(startDate.value))) > 32) {
                            params.fragment.showMessage(context.getString(2132018615))
                            endDate.value = DateUtils.addDays(32, startDate.value)
                            endDateText.value = DateUtils.formatDateLabel(endDate.value, context)
                        } else {
                            endDate.value = selectedDate.time
                            endDateText.value = DateUtils.formatDateLabel(selectedDate.time, context)
                        }
                    }
                }
            }

            // Reading extraArg before lifecycleArg restores userId ahead of firstCallback, undoing
            // the swap made in the PlanViewModel constructor.
            2 -> PlanScreen(
                contextArg as PlanViewModel,
                valueArg as FragmentActivity?,
                stateArg as MenuViewModel,
                extraArg as String?,
                lifecycleArg as NavigationCallback?,
                callbackArg as NavigationCallback?,
                first as Composer,
                updateChangedFlags(585),
            )

            // valueArg and extraArg are cast to non-null Map and String; a null map or user id
            // fails here.
            3 -> MonthCalendar(
                contextArg as ComposeParams?,
                valueArg as Map<*, *>,
                stateArg as YearMonth?,
                lifecycleArg as LocalDate?,
                extraArg as String,
                callbackArg as CalendarDayAction?,
                first as Composer,
                updateChangedFlags(29193),
            )

            // Toggles cooking mode for a daily record: first says whether it is being turned on,
            // second is the record. Loading is raised before any asynchronous work starts.
            4 -> {
                val isInstant = first as Boolean
                val record = second as DailyRecord
                val prefs = contextArg as AppPreferences
                val context = valueArg as Context
                val planViewModel = stateArg as PlanViewModel
                val lifecycleOwner = lifecycleArg as LifecycleOwner
                val showCookingModeInfoDialog = extraArg as MutableState<Boolean>
                val uiState = callbackArg as State<PlanUiState>
                // getBoolean defaults to true, so the info dialog opens on every enable until
                // something else stores false under this key; this handler never writes it.
                if (prefs.sharedPreferences.getBoolean("SHOW_COOKING_MODE_POPUP", true) && isInstant) {
                    FirebaseAnalytics.getInstance(context).logSimpleEvent("cookingModeEnabled")
                    showCookingModeInfoDialog.value = true
                }
                planViewModel.setLoading(true)
                // With no dashboardState, only the global loading flag is set and
                // isCookingModeLoading stays untouched.
                uiState.value.dashboardState?.let {
                    planViewModel.updateUiState(it.copy(isCookingModeLoading = true))
                }
                if (isInstant) {
                    val selectedDate = record.realRegistrationDate
                    // The liveData builder runs DailyRecordFlowEmitter on the view model's
                    // coroutine context once it has an active observer. Observing through
                    // lifecycleOwner ties delivery to that owner's lifecycle.
                    liveData(
                            planViewModel.coroutineContext,
                            block = DailyRecordFlowEmitter(planViewModel, selectedDate, null),
                        ).observe(
                        lifecycleOwner,
                        ChangeDispatcher(planViewModel, context, uiState, 6),
                    )
                } else {
                    val user = uiState.value.user
                    // Without a user there is no record id to load, so the change is undone right
                    // away. This is the only path in this handler that clears the loading flags
                    // again.
                    if (user == null) {
                        planViewModel.setCookingMode(false)
                        uiState.value.dashboardState?.let {
                            planViewModel.updateUiState(it.copy(isCookingModeLoading = false))
                        }
                        planViewModel.setLoading(false)
                    } else {
                        // Builds the record id from the registration date and user id, and watches
                        // that record with a dispatcher bound to the plan view model and UI state.
                        val dailyRecordID = DailyRecordModel.generateDailyRecordIDModel(
                            record.realRegistrationDate,
                            user.userID,
                        )
                        planViewModel.loadDailyRecordLiveDataById(dailyRecordID).observe(
                            lifecycleOwner,
                            ObserverDispatcher(planViewModel, uiState, 5),
                        )
                    }
                }
            }

            // Reports a chart selection to the progress view model. entry is cast to a non-null
            // ChartEntryLegacy before the index check, so second must hold one even when index is
            // -1.
            5 -> {
                val index = first as Int
                val entry = second as ChartEntryLegacy
                val startDate = valueArg as LocalDate
                val endDate = stateArg as LocalDate
                val uiState = extraArg as FullScreenChartUiState
                val viewModel = contextArg as ProgressTrackerViewModel?
                val selectedFrequency = callbackArg as ChartFrequency?
                // -1: no single bar selected, the whole range applies
                if (index == -1) {
                    // The whole-range case uses the entries of the LineChartData in lifecycleArg,
                    // or an empty list if there is none, and passes false as the last flag. A null
                    // view model makes both branches do nothing.
                    viewModel?.onChartEntriesSelected(
                        startDate,
                        endDate,
                        (lifecycleArg as LineChartData?)?.entries ?: ArrayList(),
                        uiState.selectedWidgetId,
                        selectedFrequency,
                        false,
                    )
                } else {
                    // A single bar narrows the range to that entry's own date on both ends, with a
                    // one-element list and true as the last flag.
                    Log.d("BarChartSelected", "date = ${entry.date} value = ${entry.value}")
                    viewModel?.onChartEntriesSelected(
                        entry.date,
                        entry.date,
                        arrayListOf(entry),
                        uiState.selectedWidgetId,
                        selectedFrequency,
                        true,
                    )
                }
            }

            // This variant has no typed constructor; the modifier, view models and RecipeUiState
            // are cast to non-null types and must be present.
            6 -> RecipeHeaderLayout(
                contextArg as Fragment?,
                valueArg as Modifier,
                stateArg as LazyListState?,
                lifecycleArg as RecipeDescriptionViewModel,
                extraArg as RecipeUiState,
                callbackArg as DatabaseViewModel,
                first as Composer,
                updateChangedFlags(266249),
            )

            // Reading extraArg before stateArg hands PaywallContent productId and then
            // activeDiscount, matching the paywall constructor's parameter order.
            7 -> PaywallContent(
                contextArg as Modifier?,
                valueArg as List<*>?,
                extraArg as String?,
                stateArg as TemporaryDiscount?,
                lifecycleArg as (() -> Unit)?,
                callbackArg as (() -> Unit)?,
                first as Composer,
                updateChangedFlags(65),
            )

            // Built only through the primary constructors. valueArg and stateArg must hold
            // non-null view models, while the remaining slots may be null.
            8 -> CoachContent(
                contextArg as ComposeParams?,
                valueArg as CoachChatViewModel,
                stateArg as MenuViewModel,
                lifecycleArg as Fragment?,
                extraArg as CreateChatAndReplyRequest?,
                callbackArg as ChatArgumentProvider?,
                first as Composer,
                updateChangedFlags(37449),
            )

            // The dialog comes from lifecycleArg and goes first, undoing the shift made by the
            // shopping-list constructor; the dates and map must be non-null.
            9 -> CalendarDialogContent(
                lifecycleArg as ShoppingListCalendarDialog?,
                contextArg as Date,
                valueArg as Date,
                stateArg as Date,
                extraArg as Map<*, *>,
                callbackArg as app.misc.M_2?,
                first as Composer,
                updateChangedFlags(37449),
            )

            else -> MealMomentsSheet(
                contextArg as PagerState?,
                valueArg as List<*>?,
                stateArg as androidx.compose.foundation.pager.PagerState?,
                lifecycleArg as (() -> Unit)?,
                extraArg as (() -> Unit)?,
                callbackArg as (() -> Unit)?,
                first as Composer,
                updateChangedFlags(27649),
            )
        }
    }
}
