/*
 * Routes values from several flows into the meal plan builder screen. The kind fixed at
 * construction picks the branch of emit that handles each value, and that branch casts the value
 * to the type it expects, so a collector must only be attached to a flow of that type or emit
 * throws ClassCastException. Branches read and write state on the fragment's view model, often
 * setting an event field back to null once it has been handled. Kind 0 builds the day pager once a
 * current daily record exists, kind 8 counts planned days and styles the next button, and the
 * other kinds toggle dialogs, a snackbar, the header height and the week pager position.
 */
package app.mealplan

import app.analytics.AnalyticsLogger
import app.plan.ShoppingListCoroutine
import app.plan.recipe.DayPagerAdapter
import app.ui.compose.ActionRunner
import app.billing.screen.AppUtils
import app.dialogs.SpinnerDialogFragment
import app.plan.banner.ActionEvent
import app.plan.banner.ActionType
import util.CopyUtils
import utils.ViewUtils
import android.content.res.ColorStateList
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.dataclass.CalendarDataParam
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordData
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordWeek
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.Date
import kotlin.math.roundToInt
import app.weight.data.DateUtils
import com.google.common.reflect.collectMealItemsFromMeals

class MealPlanBuilderCollector(
    @JvmField val fragment: MealPlanBuilderFragment,
    @JvmField val kind: Int
) : FlowCollector<Any?> {

    // The scope is accepted but not used.
    constructor(scope: CoroutineScope, fragment: MealPlanBuilderFragment, kind: Int) : this(fragment, kind)

    /**
     * Holds the page callback that kind 0 registered last, so a later load can unregister it
     * before adding a new one; null until kind 0 first builds the pager.
     */
    private var pageChangeCallback: PagePositionListener? = null

    override suspend fun emit(value: Any?) {
        // Any kind above 9 falls through to the else branch, which expects a Date.
        when (kind) {
            0 -> {
                // Kind 0 casts to a non-null Boolean, so a null value throws here instead of being
                // skipped as the other kinds skip it.
                val localIsLoading = value as Boolean
                Log.d("Builder1", "enter")
                if (localIsLoading) {
                    // refreshPending is set before the current record is checked, so it is set
                    // even when no record exists yet.
                    fragment.viewModel().refreshPending = true
                    Log.d("Builder2", "the data is fetched")
                    Log.d(
                        "BuilderDay",
                        "INIT"
                    )

                    val vm = fragment.viewModel()
                    val currentDailyRecord = vm.currentDailyRecord.value

                    if (currentDailyRecord != null) {
                        Log.d(
                            "Builder2",
                            "day" + currentDailyRecord.dailyRecordID
                        )
                        Log.d(
                            "BuilderDay",
                            "INIT dailyRecord"
                        )

                        // Views, listeners and observers are set up only once a current record
                        // exists, and again on every true emission that finds one.
                        fragment.setupViews()
                        fragment.setupListeners()
                        fragment.setupObservers()

                        MealPlanBuilderFragment.refreshDayHeader(fragment)
                        MealPlanBuilderFragment.refreshDailyRecord(fragment, currentDailyRecord)
                        MealPlanBuilderFragment.showRecordSummary(fragment, currentDailyRecord)
                        MealPlanBuilderFragment.showRecordFooter(fragment, currentDailyRecord)
                        
                        // planData must already hold a value; the !! throws NullPointerException
                        // otherwise.
                        val plan = vm.planData.value!!
                        val daysList = plan.dailyRecordPlanData.map { dailyPlanData ->
                            val dailyRecord = dailyPlanData.dailyRecord
                            DailyRecordData(
                                dailyRecord,
                                dailyRecord.dailyRecordID
                            )
                        }
                        
                        val newItems = ArrayList(daysList)
                        
                        // finalIndex is -1 when the current record's ID does not appear in the
                        // plan.
                        val finalIndex = vm.planData.value!!.dailyRecordPlanData.indexOfFirst { d ->
                            d.dailyRecord.dailyRecordID == currentDailyRecord.dailyRecordID
                        }
                        
                        val dayAdapter = DayPagerAdapter(
                            fragment.childFragmentManager,
                            fragment.lifecycle,
                            newItems
                        )
                        fragment.dayAdapter = dayAdapter
                        dayAdapter.notifyDataSetChanged()
                        
                        val viewPager = fragment.binding!!.viewPagerDays
                        viewPager.setAdapter(fragment.dayAdapter)
                        viewPager.setCurrentItem(finalIndex, false)
                        // With user input disabled, the day pager changes page only through calls
                        // from code.
                        viewPager.setUserInputEnabled(false)
                        // Unregistering the previous callback keeps repeated loads from stacking
                        // one listener per emission.
                        pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
                        val pageCallback = PagePositionListener()
                        viewPager.registerOnPageChangeCallback(pageCallback)
                        pageChangeCallback = pageCallback
                        vm.planDataReadyEvent.value = true

                        vm.onDailyRecordChanged(currentDailyRecord, false)
                    }
                }
            }
            1 -> {
                // Unlike kind 0, a null value is ignored; the event is cleared after any non-null
                // value, whether true or false.
                val localIsLoading = value as Boolean?
                if (localIsLoading != null) {
                    if (localIsLoading) {
                        val binding = fragment.binding!!
                        val calendarWeek = binding.calendarWeek
                        calendarWeek.setRippleRefresh(true, true, true)
                    }
                    fragment.viewModel().showTransformToDailyLogEvent.value = null
                }
            }
            2 -> {
                val state = value as ActionEvent?
                if (state != null) {
                    try {
                        // Every action type except COPY passes true as the snackbar's calorie
                        // flag.
                        val localShowCalories = state.type != ActionType.COPY
                        // If the cast to DailyRecord fails, the exception is caught below and the
                        // event is still cleared.
                        val localDailyRecord = CopyUtils.deepCopy(state.dailyRecord) as DailyRecord
                        val root = fragment.binding!!.root
                        ViewUtils.showSnackbar(
                            fragment,
                            root,
                            state.message(fragment.requireContext()),
                            R.drawable.ic_meal_white,
                            localShowCalories,
                            ActionRunner(fragment, localDailyRecord, 7)
                        )
                        // showScoreEvent is cleared on every path: after the snackbar, after an
                        // exception, and for a null value.
                        fragment.viewModel().showScoreEvent.value = null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        fragment.viewModel().showScoreEvent.value = null
                    }
                } else {
                    fragment.viewModel().showScoreEvent.value = null
                }
            }
            3 -> {
                // Kind 3 accepts any Number and treats it as a fraction of the header's full
                // height.
                val t = (value as Number).toFloat()
                val vm = fragment.viewModel()

                // The full height is taken once, from the first emission after the header has a
                // measured height; until then progressValue stays 0.0 and nothing is resized.
                if (vm.progressValue == 0.0) {
                    if (fragment.binding!!.collapsibleHeader.getHeight() > 0) {
                        vm.progressValue = fragment.binding!!.collapsibleHeader.getHeight().toDouble()
                    }
                }
                if (vm.progressValue != 0.0) {
                    // For example, a stored height of 300.0 and t = 0.5 give a target of 150 px,
                    // and t = 0 gives 0.
                    val targetHeight = (vm.progressValue * t).roundToInt()
                    val layoutParams = fragment.binding!!.collapsibleHeader.getLayoutParams()
                    // A layout is requested only when the height actually changes, so repeated
                    // equal fractions cost nothing.
                    if (layoutParams.height != targetHeight) {
                        layoutParams.height = targetHeight
                        fragment.binding!!.collapsibleHeader.requestLayout()
                    }
                    // A target of 0 hides the header with GONE, so it takes no space at all.
                    fragment.binding!!.collapsibleHeader.setVisibility(if (targetHeight > 0) View.VISIBLE else View.GONE)
                }
            }
            4 -> {
                val localIsLoading = value as Boolean?
                if (ViewUtils.isAttachedAndAdded(fragment)) {
                    if (localIsLoading == true) {
                        val manager = fragment.parentFragmentManager
                        // The tag lookup keeps a second dialog from being shown when true arrives
                        // twice in a row.
                        if (manager.findFragmentByTag("loading_dialog") == null) {
                            AppUtils.newInstance()
                                .show(fragment.parentFragmentManager, "loading_dialog")
                        }
                    } else {
                        val f = fragment.parentFragmentManager.findFragmentByTag("loading_dialog")
                        // A fragment under this tag that is not a SpinnerDialogFragment is left in
                        // place.
                        val progressDialog = f as? SpinnerDialogFragment
                        if (progressDialog != null) {
                            progressDialog.dismiss()
                        }
                    }
                }
            }
            5 -> {
                val vm = fragment.viewModel()
                // This throws NullPointerException when no current record is set, before either
                // refresh runs.
                vm.currentDailyRecord.value!!
                MealPlanBuilderFragment.refreshDayHeader(fragment)
                MealPlanBuilderFragment.refreshDailyRecord(fragment, vm.currentDailyRecord.value!!)
            }
            6 -> {
                val dailyRecord = value as DailyRecord?
                if (dailyRecord != null) {
                    val localDailyRecordID = dailyRecord.dailyRecordID
                    // The meal names are used only in the log line below.
                    val mealItems: List<MealItem> = dailyRecord.mealProgress.meals.collectMealItemsFromMeals()
                    val mealNames = mealItems.mapTo(kotlin.collections.ArrayList()) { it.name }
                    Log.d(
                        "DAILYRECORD_FLOW",
                        "starting isReadyToUpdateDataUpdated $localDailyRecordID || mealItems $mealNames"
                    )
                    // weekLoaded is reset before the record is published to dailyRecordFlow.
                    fragment.viewModel().weekLoaded = false
                    val vm = fragment.viewModel()

                    vm.dailyRecordFlow.value = CopyUtils.deepCopy(dailyRecord) as DailyRecord
                    // Both events are cleared after the record is published.
                    vm.recordUpdatedEvent.value = null
                    vm.recordRefreshEvent.value = null
                }
            }
            7 -> {
                val show = value as Boolean?
                if (show != null) {
                    val dialogDelegate = fragment.plannerLoadingDialog
                    if (show) {
                        // The dialog is shown only when the delegate's dialog is not added and no
                        // other fragment holds the tag.
                        if (!dialogDelegate.value.isAdded &&
                            fragment.parentFragmentManager.findFragmentByTag(
                                "planner_loading_dialog"
                            ) == null
                        ) {
                            dialogDelegate.value.show(
                                fragment.parentFragmentManager,
                                "planner_loading_dialog"
                            )
                        }
                    } else if (dialogDelegate.value.isAdded) {
                        dialogDelegate.value.dismiss()
                    }
                }
            }
            8 -> {
                val isEnabled = value as Boolean?
                if (isEnabled != null) {
                    val planData = fragment.viewModel().planData.value!!
                    // Dates on both sides are reduced to the start of their day, so a record
                    // matches a selected date whatever its time of day.
                    val records = planData.dailyRecordPlanData.filter { item ->
                        val selectedDates = fragment.viewModel()
                            .selectedDates
                            .value
                            .map { DateUtils.startOfDay(it) }
                        selectedDates.contains(
                            DateUtils.startOfDay(
                                item.dailyRecord.realRegistrationDate
                            )
                        )
                    }
                    // A day counts as planned when its calories are within 10% of the target.
                    val validRecords = records.filter { it.dailyRecord.mealProgress.targetCalories != 0.0 }
                    // Records with a target of 0 are left out of the count but still counted in
                    // records.size, so 3 matching records with one zero target and two on-target
                    // days give 2 / 3, and isAllDaysPlanned is false.
                    val plannedCount = validRecords.count { item ->
                        val consumed = AnalyticsLogger.mealsOf(item.dailyRecord)
                            .asSequence()
                            .sumOf { it.totalCalories }
                        val target = item.dailyRecord.mealProgress.targetCalories
                        val log = StringBuilder(AnalyticsLogger.buildLog(
                            " dailyrecordID ",
                            item.dailyRecord.dailyRecordID,
                            " totalCalories ",
                            consumed
                        )).append(" targetCalories ").append(target).toString()
                        println(log)
                        // Both bounds are inclusive: a target of 2000 accepts 1800 to 2200
                        // calories.
                        consumed >= target * 0.9 && consumed <= target * 1.1
                    }
                    fragment.selectedDayCount = plannedCount
                    // Singular or plural is chosen by the number of selected dates, not by the
                    // number of matching records.
                    val suffixRes = if (fragment.viewModel()
                            .selectedDates.value.size > 1
                    ) R.string.days_planned else R.string.day_planned
                    
                    val dayPlanned = fragment.getString(suffixRes)
                    // The text is the planned count, a slash, the number of matching records, and
                    // the label in lower case.
                    val entry = "${fragment.selectedDayCount} / ${records.size} ${dayPlanned.lowercase()}"
                    fragment.binding!!.tvPlannedDays.setText(entry)
                    fragment.viewModel().planDataReadyEvent.value = null
                    // With no matching records, 0 == 0 makes every day count as planned.
                    val e = fragment.selectedDayCount == records.size
                    fragment.isAllDaysPlanned = e

                    Log.d(
                        "DAILYRECORD_FLOW",
                        "islastday " + fragment.isLastDay() + " isAllDaysPlanned " + e
                    )

                    // On the last day the button shows the done icon; its background and icon tint
                    // depend on whether every day is planned.
                    if (fragment.isLastDay()) {
                        ViewUtils.setVisible(fragment.binding!!.btnNext, true)
                        if (!e) {
                            fragment.binding!!.btnNext.setBackground(
                                ContextCompat.getDrawable(fragment.requireContext(), 2131231115)
                            )
                            fragment.binding!!.ivNextIcon
                                .setImageResource(R.drawable.round_done_24)
                            fragment.binding!!.ivNextIcon.setImageTintList(
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        fragment.requireContext(),
                                        R.color.white
                                    )
                                )
                            )
                        } else {
                            fragment.binding!!.btnNext.setBackground(
                                ContextCompat.getDrawable(fragment.requireContext(), 2131231114)
                            )
                            fragment.binding!!.ivNextIcon
                                .setImageResource(R.drawable.round_done_24)
                            fragment.binding!!.ivNextIcon.setImageTintList(
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        fragment.requireContext(),
                                        R.color.primary
                                    )
                                )
                            )
                        }
                        // A stored value of -1 means the flag was never written, so this block
                        // runs at most once, on the first time at least 7 days are planned.
                        if (fragment.mSharedPreferences.prefs.getInt(
                                "HAS_COMPLETED_7_DAYS_PLANNED",
                                -1
                            ) == -1 &&
                            fragment.selectedDayCount >= 7
                        ) {
                            fragment.mSharedPreferences.prefs.edit()
                                .putInt(
                                    "HAS_COMPLETED_7_DAYS_PLANNED",
                                    1
                                )
                                .apply()
                            // SharedPreferences.apply updates the in-memory values at once, so the
                            // re-read returns 1 and the launch depends only on
                            // HAS_SEEN_SHOPPING_LIST being 1.
                            if (fragment.mSharedPreferences.prefs.getInt(
                                    "HAS_COMPLETED_7_DAYS_PLANNED",
                                    -1
                                ) == 1 &&
                                fragment.mSharedPreferences.prefs.getInt(
                                    "HAS_SEEN_SHOPPING_LIST",
                                    -1
                                ) == 1
                            ) {
                                val mealPlanActivity = fragment.mPlanViewmodel
                                // The coroutine runs on Dispatchers.IO in the plan view model's
                                // scope, so it is tied to that view model rather than to this
                                // fragment.
                                mealPlanActivity.viewModelScope.launch(
                                    Dispatchers.IO,
                                    block = ShoppingListCoroutine(
                                        mealPlanActivity,
                                        null
                                    )
                                )
                            }
                        }
                    } else {
                        // On any other day the button shows a forward arrow tinted white.
                        ViewUtils.setVisible(fragment.binding!!.btnNext, true)
                        fragment.binding!!.btnNext.setBackground(
                            ContextCompat.getDrawable(
                                fragment.requireContext(),
                                2131231113
                            )
                        )
                        fragment.binding!!.ivNextIcon
                            .setImageResource(R.drawable.baseline_arrow_forward_24)
                        fragment.binding!!.ivNextIcon.setImageTintList(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.white
                                )
                            )
                        )
                    }
                    val firstDate = fragment.viewModel().currentDailyRecord.value?.realRegistrationDate
                    // Without a current record, System.currentTimeMillis() supplies the time.
                    val registrationMillis = if (firstDate != null) DateUtils.startOfDay(firstDate).time else System.currentTimeMillis()
                    // Both times are taken at the start of the day, so records on the same
                    // calendar day compare as equal.
                    val earliestMillis = DateUtils.startOfDay(fragment.viewModel().earliestSelectedDate()).time
                    // Comparing with true treats a null result from isCalorieHintEnabled as
                    // disabled.
                    if (registrationMillis <= earliestMillis && fragment.mSharedPreferences.isCalorieHintEnabled() == true) {
                        fragment.binding!!.ivHeaderIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), 2131100563)))
                    } else {
                        fragment.binding!!.ivHeaderIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), R.color.white)))
                    }
                    // planDataReadyEvent is cleared here as well as after the label is set.
                    fragment.viewModel().planDataReadyEvent.value = null
                }
            }
            9 -> {
                val dailyRecord = value as DailyRecord?
                if (dailyRecord != null) {
                    fragment.viewModel().showMealMenuLogEvent.value = null
                    val weekKey = DailyRecordWeek.formatWeekKey(
                        dailyRecord.realRegistrationDate
                    )
                    val planData = fragment.viewModel().planData.value!!
                    // weekIndex is -1 when no week's code matches the record's week key.
                    val weekIndex = planData.dailyRecordsByWeek.indexOfFirst { week ->
                        weekKey == week.weekYearCode
                    }
                    println("NEWINDEX $weekIndex")
                    
                    fragment.hasMovedToWeek = true

                    val targetDateForMove = dailyRecord.realRegistrationDate
                    // With no previous date, the current moment is used as the other end of the
                    // distance.
                    val currentDate = fragment.viewModel().previousDateEvent.value ?: Date()
                        
                    val daysDifference = DateUtils.daysBetween(
                        targetDateForMove,
                        currentDate
                    )
                    println("DAYS $daysDifference")
                    // A distance under 14 days scrolls the week pager smoothly; anything larger
                    // jumps straight to the page.
                    val isSmoothScroll = daysDifference < 14
                    println("isSmoothScroll $isSmoothScroll INDEX ")
                    Log.d(
                        "CALENDAR_HEADER",
                        "index Move To Week + $weekIndex"
                    )
                    fragment.binding!!.weekPager.setCurrentItem(weekIndex, isSmoothScroll)
                    
                    val viewModel = fragment.viewModel()
                    val dailyRecordID = dailyRecord.dailyRecordID
                    // The calendar is told about the chosen record by its ID before the week
                    // notifier starts.
                    viewModel.calendarDataEvent.value = CalendarDataParam(dailyRecordID)
                    
                    // The notifier runs in the fragment's lifecycleScope, so it is cancelled when
                    // the fragment's lifecycle is destroyed.
                    fragment.lifecycleScope.launch(block = WeekPositionNotifier(fragment, null))
                }
            }
            else -> {
                val selectedDate = value as Date?
                if (selectedDate != null) {
                    // The record ID is built from the view model's currentDate and the user ID,
                    // not from the emitted date.
                    val dailyRecordID = DailyRecordModel.Companion.generateDailyRecordIDModel(
                        fragment.viewModel().currentDate.value!!,
                        fragment.mUserViewModel!!.userID
                    )
                    if (fragment.viewModel().currentDailyRecord.value != null) {
                        fragment.viewModel().planData.value?.dailyRecordPlanData?.indexOfFirst { dailyRecordData ->
                            dailyRecordData.dailyRecord.dailyRecordID == dailyRecordID
                        }
                    }
                }
            }
        }
    }
}
