/*
 * Runs one of eleven click or event actions for the meal plan builder fragment, chosen by a fixed
 * integer given at construction. invoke casts its single argument to the type that case expects
 * (Boolean, Int, DailyRecord, Pair or View) and then works on the fragment's bindings, its view
 * model and the plan and user view models. Cases reload a date range through loadPlanBetween, move
 * the week pager, scroll or slide the day pager between dates, show dialogs and snackbars, log
 * analytics, and start the copy, paste, clear and recalculate flows. Every case returns Unit. Many
 * cases read view model state with !!, so that state must be loaded before the event arrives.
 */
package app.mealplan

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.utils.deepCopy
import extensions.hideKeyboard
import extensions.setLoadingVisible
import extensions.showAlertDialog
import app.utils.showSnackbar
import app.meal.sync.ExportType
import app.paywall.ProviderSwitch
import app.plan.banner.ActionEvent
import app.plan.banner.ActionType
import app.ui.compose.ActionRunner
import app.util.singletonListOf
import app.weight.data.DateUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordWeek
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.common.reflect.collectMealItemsFromMeals

/**
 * Implements the function type (Any?) -> Any?, so an instance can be passed wherever a
 * one-argument callback is expected. caseId never changes after construction and picks the branch
 * each time invoke runs.
 */
class MealPlanBuilderClickHandler(
    val fragment: MealPlanBuilderFragment,
    val caseId: Int
) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        val fragment = fragment

        // Any caseId outside 0 to 10 reaches the else branch, which expects a View and runs the
        // generate or recalculate flow.
        return when (caseId) {
            0 -> {
                // Only a non-null Boolean shows the dialog and reloads. Its value is never read,
                // so true and false behave the same.
                val aBoolean = v as Boolean?
                if (aBoolean != null) {
                    val title = fragment.getString(R.string.mpb_not_saved_dialog_title)
                    val message = fragment.getString(R.string.mpb_not_saved_dialog_message)
                    val positiveButton = fragment.getString(R.string.meal_banner_week_positive_button)
                    // The button text read into positiveButton is passed as negativeButton, with
                    // Update set to true, and no positive button is set.
                    val dialog = AlertDialobOject(
                        title = title,
                        message = message,
                        negativeButton = positiveButton,
                        Update = true
                    )
                    fragment.showAlertDialog(dialog = dialog)

                    // The reload runs only when a previous date has been recorded. Otherwise only
                    // the dialog appears.
                    val date = fragment.viewModel.previousDateEvent.value
                    if (date != null) {
                        fragment.viewModel.apply {
                            // Loads from the selected date to the previous date. toast is true
                            // when the week containing the previous date and the week containing
                            // the registration record's date have different codes in
                            // dailyRecordsByWeek. For example, a previous date one week before the
                            // record gives true. The same week, or neither week being found (null
                            // on both sides), gives false.
                            loadPlanBetween(
                                start = selectedDateFlow.value!!.deepCopy(),
                                end = date.deepCopy(),
                                userViewmodel = fragment.mUserViewModel!!,
                                toast = planDataFlow.value!!.dailyRecordsByWeek.firstOrNull { it.weekYearCode == DailyRecordWeek.formatWeekKey(date) }?.weekYearCode !=
                                        planDataFlow.value!!.dailyRecordsByWeek.firstOrNull {
                                            it.weekYearCode == DailyRecordWeek.formatWeekKey(
                                                registrationRecordState.value!!.realRegistrationDate
                                            )
                                        }?.weekYearCode,
                                planViewmodel = fragment.mPlanViewmodel
                            )
                            weekRefreshEvent.value = null
                        }
                    }

                    return Unit
                }
                return Unit
            }
            1 -> {
                // A null week index changes nothing.
                val requireWeek = v as Int?
                if (requireWeek != null) {
                    // The flag is raised before setCurrentItem, so it is already true for any page
                    // listener that runs during the programmatic move.
                    fragment.isWeekChangeRequested = true
                    Log.d("CALENDAR_HEADER", "irequireWeekChangeCalendarCalendarHeader Week + $requireWeek")
                    fragment.binding.weekPager.setCurrentItem(requireWeek, true)
                    println("POSITION requireWeekChangeCalendarCalendarHeader $requireWeek  currentItem ${fragment.binding.weekPager.currentItem}")
                    // The requested index is used both as the pager position and as the
                    // mealRefreshEvent value. dailyRecordEvent is then set to true and
                    // mealUpdateEvent is cleared.
                    fragment.viewModel.mealRefreshEvent.value = requireWeek
                    fragment.viewModel.dailyRecordEvent.value = true
                    fragment.viewModel.mealUpdateEvent.value = null
                }
                Unit
            }
            2 -> {
                // A null record does nothing. The record itself is only used on the one-day scroll
                // path, to find its index.
                val record = v as DailyRecord?
                if (record != null) {
                    val binding = fragment.binding
                    // Throws if no date is selected. Both the scroll path and the slide path need
                    // this date.
                    val currentRecord = fragment.viewModel.selectedDateFlow.value!!
                    // The same end action serves both paths. On the scroll path it is wrapped in
                    // ActionRunner. On the slide path it goes to AnimatorEventListener.
                    val onAnimationEnd: () -> Unit = MealPlanBuilderFragmentAction(fragment, 2)

                    // Obtén la fecha anterior
                    val previousDate = fragment.viewModel.previousDateEvent.value ?: Date()

                    // Obtén el ancho de la pantalla para el cálculo de la animación
                    val screenWidth = fragment.resources.displayMetrics.widthPixels

                    // Calcula la diferencia en días entre la fecha actual y la anterior
                    val daysDifference =
                        DateUtils.daysBetween(DateUtils.startOfDay(currentRecord), DateUtils.startOfDay(previousDate))
                    Log.d("DAILYRECORD_FLOW", "daysFrom $daysDifference")
                    // Determina la dirección del desplazamiento (izquierda o derecha)
                    val direction = if ((currentRecord.time - previousDate.time) > 0) 1 else -1 // Derecha o izquierda


                    // Only a difference of exactly 1 from daysBetween scrolls to the record. Every
                    // other value, zero included, uses the slide animation below. A missing
                    // previous date was replaced by the current time above.
                    if(daysDifference==1){
                        val planData =
                            fragment.viewModel.planDataFlow.value

                        // Throws if plan data has not been loaded yet.
                        val dailyRecordPlanData = planData!!.dailyRecordPlanData

                        // If the record is not in dailyRecordPlanData, indexOfFirst returns -1,
                        // and -1 becomes the scroller's target position.
                        val desiredDayIndex = dailyRecordPlanData.indexOfFirst { dailyRecord ->
                            dailyRecord.dailyRecord.dailyRecordID == record.dailyRecordID
                        }

                        // The wrapped end action goes to the smooth scroller. The same wrapper is
                        // also invoked directly in the catch block below.
                        val scrollEndAction = ActionRunner(fragment, onAnimationEnd, 6)
                        val smoothScroller = PreCachingLayoutManager.CarouselSmoothScroller(scrollEndAction, binding.dayPager.context, 0)

                        // Usa el método setTargetPosition
                        smoothScroller.targetPosition = desiredDayIndex

                        // Any exception from the reflective field lookup, the cast or starting the
                        // scroll is caught and printed. The end action then runs at once, so the
                        // follow-up work still happens.
                        try {
                            // Acceder al RecyclerView interno del ViewPager2
                            val recyclerViewField = ViewPager2::class.java.getDeclaredField("m")
                            recyclerViewField.isAccessible = true
                            val recyclerView = recyclerViewField.get(binding.dayPager) as RecyclerView

                            // Obtener el LayoutManager del RecyclerView
                            val layoutManager = recyclerView.layoutManager

                            println("Antes de startSmoothScroll")
                            // If the layout manager is null, the safe call skips the scroll
                            // without raising anything. In that case the catch block does not run,
                            // and neither does its end action.
                            layoutManager?.startSmoothScroll(smoothScroller)
                            println("Después de startSmoothScroll")
                            println("START SMOOTH SCROLL a position: $desiredDayIndex, Duration: 100") // Log the duration
                        } catch (e: Exception) {
                            // Manejar la excepción
                            e.printStackTrace()
                            scrollEndAction.invoke()
                        }



                    } else {

                        // Duración de la animación en milisegundos
                        val duration = 90L
                        // The slide-out takes 90 ms and the slide-in 120 ms. Played in sequence,
                        // the whole transition lasts about 210 ms.
                        val duration2 = 120L

                        // Define la cantidad máxima de desplazamiento en píxeles
                        val maxTranslation = (screenWidth * direction).toFloat()

                        // Crea la animación de salida (slide out)
                        val slideOutAnimation = ObjectAnimator.ofFloat(
                            binding.dayPager,
                            "translationX",
                            0f,
                            -maxTranslation
                        )
                        // The pager moves from 0 to -maxTranslation. With direction 1 on a 1080 px
                        // wide screen it leaves to x = -1080. With direction -1 it leaves to x =
                        // +1080.
                        slideOutAnimation.duration = duration
                        slideOutAnimation.interpolator = AccelerateDecelerateInterpolator()

                        // Crea la animación de entrada (slide in)
                        val slideInAnimation: ObjectAnimator =
                            if (previousDate > currentRecord) {
                                // Desplazamiento hacia la derecha (de derecha a izquierda)
                                ObjectAnimator.ofFloat(
                                    binding.dayPager,
                                    "translationX",
                                    maxTranslation,
                                    0f
                                ).apply {
                                    // Both slide-in branches start at +maxTranslation and end at
                                    // 0, the side opposite the exit. For example, after leaving at
                                    // -1080 the pager comes back from +1080.
                                    this.duration = duration2
                                    interpolator = DecelerateInterpolator()
                                }
                            } else {

                                // Desplazamiento hacia la izquierda (de izquierda a derecha)
                                ObjectAnimator.ofFloat(
                                    binding.dayPager,
                                    "translationX",
                                    maxTranslation,
                                    0f
                                ).apply {
                                    this.duration = duration2
                                    interpolator = DecelerateInterpolator()
                                }
                            }

                        // Configura el AnimatorListenerAdapter para detectar cuando termina la animación
                        slideOutAnimation.addListener(
                            AnimatorEventListener(
                                fragment,
                                onAnimationEnd,
                                0
                            )
                        )

                        // Inicia la animación de salida y cuando esta termine, se inicia la animación de entrada
                        val animatorSet = AnimatorSet()
                        // The end listener is attached to the slide-out animator, not to the set.
                        // onAnimationEnd therefore fires when the first half finishes, while the
                        // pager is off screen, rather than after the slide-in.
                        animatorSet.playSequentially(slideOutAnimation, slideInAnimation)
                        animatorSet.start()
                    }
                }
                Unit
            }
            3 -> {
                // Only a non-null Pair shows the snackbar. The pair is handed to the ActionRunner
                // built with case 5, which goes into showSnackbar's position argument.
                val pair = v as Pair<*,*>?
                if(pair!=null){
                    fragment.showSnackbar(
                        fragment.binding.root,
                        fragment.getString(R.string.mpb_assistant_cancel),
                        icon = R.drawable.ic_info,
                        snack5 = true,
                        position = ActionRunner(pair, fragment, 5)
                    )
                }
                Unit
            }
            4 -> {
                // This non-null cast throws when the argument is null, as do the View casts in
                // cases 5 to 10. The view itself is never used.
                val view = v as View
                val registrationDate = fragment.viewModel.registrationRecordState.value
                var calendarDate: Date?
                if (registrationDate != null) {
                    // The target is the day before the registration record's date. A record dated
                    // the 10th gives the 9th.
                    calendarDate = DateUtils.addDays(-1, registrationDate.realRegistrationDate)
                    // Moves back when past navigation is not restricted, or when that previous
                    // day, at start of day, is still on or after the earliest selected date.
                    // Otherwise nothing is loaded or logged.
                    if (!fragment.mSharedPreferences.isPastNavigationRestricted() || (DateUtils.startOfDay(calendarDate) >= DateUtils.startOfDay(fragment.viewModel.earliestSelectedDate()))) {
                        fragment.viewModel.apply {

                            // Loads from the record's day back to the previous day. toast is true
                            // when the previous day falls in a different week of
                            // dailyRecordsByWeek than the record, for example when stepping back
                            // from the first day of a week.
                            loadPlanBetween(
                                start = DateUtils.startOfDay(registrationRecordState.value!!.realRegistrationDate).deepCopy(),
                                end = DateUtils.startOfDay(calendarDate),
                                userViewmodel = fragment.mUserViewModel!!,
                                toast = planDataFlow.value!!.dailyRecordsByWeek.firstOrNull { it.weekYearCode == DailyRecordWeek.formatWeekKey(calendarDate!!) }?.weekYearCode !=
                                        planDataFlow.value!!.dailyRecordsByWeek.firstOrNull {
                                            it.weekYearCode == DailyRecordWeek.formatWeekKey(
                                                registrationRecordState.value!!.realRegistrationDate
                                            )
                                        }?.weekYearCode,
                                planViewmodel = fragment.mPlanViewmodel
                            )

                        }
                        // The arrow tap is logged only when the load was requested.
                        fragment.draletoAnalyticsManager.logTapMpbArrowButton()
                    }
                }
                Unit
            }
            5 -> {
                val view = v as View
                // Hides the fragment's overlay and changes no other state.
                fragment.setOverlayVisible(false)
                Unit
            }
            6 -> {
                val view = v as View
                // The dim view becomes fully opaque before any check, so this happens even when no
                // reload follows.
                fragment.binding.dimView.alpha = 1F
                var calendarDate: Date?
                calendarDate = fragment.viewModel.registrationRecordState.value?.realRegistrationDate?.let { DateUtils.startOfDay(it) }
                val today = DateUtils.today()
                println("calendarDate $calendarDate tdaoy $today")

                val weekYearCodeMinDate =
                    DateUtils.startOfDay(fragment.viewModel.earliestSelectedDate())
                // Indexes dailyRecordsByWeek by the week pager's current item. Throws if plan data
                // is null or the index is out of range. The value is only printed.
                val dailyRecordsWeek =
                    fragment.viewModel.planDataFlow.value!!.dailyRecordsByWeek[fragment.binding.weekPager.currentItem].weekYearCode
                println(
                    "weekYearCodeMinDate ${DailyRecordWeek.formatWeekKey(weekYearCodeMinDate)} dailyRecordsWeek $dailyRecordsWeek"
                )
                // Reloads only when the record's day differs from the earliest selected day. A
                // missing record compares as null, which counts as different, so the inner check
                // still runs.
                if( fragment.viewModel.registrationRecordState.value?.realRegistrationDate?.let { DateUtils.startOfDay(it) }!=weekYearCodeMinDate){
                // While isWeekLoaded is true nothing loads, and only navigateDisabled is printed.
                if (!fragment.viewModel.isWeekLoaded) {
                    fragment.viewModel.apply {
                        // Loads from the previous date's day, or from today when there is none, to
                        // the earliest selected date. toast compares the week of the earliest
                        // selected day with the record's week. With no record the right side
                        // matches no week, so toast is true whenever the earliest week is found.
                        loadPlanBetween(
                            start = fragment.viewModel.previousDateEvent.value?.let { DateUtils.startOfDay(it) }
                                ?: DateUtils.today(),
                            end = fragment.viewModel.earliestSelectedDate(),
                            userViewmodel = fragment.mUserViewModel!!,
                            toast = planDataFlow.value!!.dailyRecordsByWeek.firstOrNull { it.weekYearCode == DailyRecordWeek.formatWeekKey(weekYearCodeMinDate) }?.weekYearCode !=
                                    planDataFlow.value!!.dailyRecordsByWeek.firstOrNull {
                                        it.weekYearCode == registrationRecordState.value?.realRegistrationDate?.let { d -> DailyRecordWeek.formatWeekKey(d) }
                                    }?.weekYearCode,
                            planViewmodel = fragment.mPlanViewmodel
                        )
                    }
                } else {
                    println("navigateDisabled")
                }

                }
                else {
                    println("Diferente Today")
                }
                Unit

            }
            7 -> {
                val v = v as View
                println("clickedddd")
                // Keeps only plan days whose start of day is in selectedDates. Throws if plan data
                // is null.
                val daysVisibleCalendar = fragment.viewModel
                    .planDataFlow
                    .value!!  // Asegúrate de que no sea nulo o maneja el caso si lo es
                    .dailyRecordPlanData.filter { b ->
                        fragment.viewModel
                            .selectedDates
                            .value
                            .contains(DateUtils.startOfDay(b.dailyRecord.realRegistrationDate))
                    }
                var daysPlanned = 0
                if (daysVisibleCalendar.isNotEmpty()) {
                    (daysVisibleCalendar).forEach { i ->
                        var totalCalories: Double = 0.0
                        // Days with a target of 0.0 are skipped and never count as planned.
                        if (i.dailyRecord.mealProgress.targetCalories != 0.0) {
                            i.dailyRecord.mealProgress.meals.forEach {
                                totalCalories += it.totalCalories
                            }
                            var targetCalorie =
                                i.dailyRecord.mealProgress.targetCalories
                            println(
                                " dailyrecordID ${i.dailyRecord.dailyRecordID} totalCalories $totalCalories targetCalories $targetCalorie"
                            )
                            // A day counts as planned when its summed meal calories lie within 10%
                            // of the target, bounds included. A target of 2000 accepts 1800 to
                            // 2200, so 2150 counts and 2250 does not.
                            if ((targetCalorie * 1.1) >= totalCalories && (targetCalorie * 0.9) <= totalCalories) {
                                daysPlanned++
                            }
                        }

                    }
                }
                val draletoAnalyticsManager = fragment.draletoAnalyticsManager
                // totalDays is the size of selectedDates, not of the filtered list. A selected
                // date with no plan data still adds to totalDays but never to daysPlanned.
                val totalDays = fragment.viewModel
                    .selectedDates
                    .value.size
                // Logging failures are printed and swallowed, so navigateBack below runs whether
                // or not the event was sent.
                try {
                    val bundle = Bundle()
                    bundle.putInt("totalDays", totalDays)
                    bundle.putInt("daysPlanned", daysPlanned)
                    Log.d("LogEvent", "=========== setTapMPBBuilderBack $bundle ===============")
                    draletoAnalyticsManager.analyticsLogger.logEvent(bundle, "tapMPBBuilderBack")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                fragment.navigateBack()
                Unit
            }
            8 -> {
                val v = v as View
                fragment.hideKeyboard()
                fragment.draletoAnalyticsManager.logMpbTapTabBar("copy")
                // Users who are not premium go to the upgrade flow tagged COPY_MEAL, and nothing
                // is copied.
                if (!fragment.mUserViewModel!!.isPremium) {
                    fragment.gotoPro(
                        null,
                        null,
                        "COPY_MEAL"
                    )
                } else {
                    val mPlanViewmodel = fragment.mPlanViewmodel
                    // The plan view model's load runs on the IO dispatcher and is not awaited. The
                    // copy state below is set immediately, possibly before that load finishes.
                    mPlanViewmodel.viewModelScope.launch(Dispatchers.IO) {
                        mPlanViewmodel.load()
                    }
                    fragment.viewModel.apply {
                        // pendingRecordFlow receives the record's meals list itself. scoreFlow
                        // receives a deepCopy of the whole record tagged COPY. Both lines throw if
                        // no record is loaded.
                        val meals =
                            registrationRecordState.value!!.mealProgress.meals
                        val dailyRecord = registrationRecordState.value!!.deepCopy()
                        pendingRecordFlow.value = meals
                        scoreFlow.value = ActionEvent(dailyRecord, ActionType.COPY)
                    }

                }
                Unit
            }
            9 -> {
                val v = v as View
                fragment.hideKeyboard()
                fragment.draletoAnalyticsManager.logMpbTapTabBar("paste")
                fragment.viewModel.apply {
                    // Paste does nothing while isWeekLoaded is true. The tab tap is still logged
                    // above.
                    if (!fragment.viewModel.isWeekLoaded) {
                        if (!fragment.mUserViewModel!!.isPremium) {

                            fragment.gotoPro(
                                null,
                                null,
                                "COPY_MEAL"
                            )
                        } else {
                            // When the day already has meal items, a confirmation dialog opens
                            // instead of pasting. Its positive and dismiss actions are
                            // MealPlanBuilderFragmentAction cases 3 and 4.
                            if (fragment.viewModel.registrationRecordState.value!!.mealProgress.numberOfMealsItems != 0) {
                                fragment.showAlertDialog(
                                    AlertDialobOject(
                                        title = fragment.getString(R.string.mpb_copy_day_dialog_message),
                                        message = "",
                                        negativeButton = fragment.getString(R.string.mpb_copy_day_dialog_negative),
                                        positiveButton = fragment.getString(R.string.mpb_copy_day_dialog_positive),
                                        cancelButton = fragment.getString(2132017596),
                                        positiveListener = MealPlanBuilderFragmentAction(
                                            fragment,
                                            3
                                        ),
                                        dismissListener = MealPlanBuilderFragmentAction(
                                            fragment,
                                            4
                                        ),
                                        cancelListener = ProviderSwitch(15),
                                        Update = false,
                                        cancelable = true
                                    ),
                                    true
                                )
                            } else {
                                // An empty day pastes directly. pasteDay is always logged here.
                                // The refresh and logTapMpbPasteDay run only when
                                // pendingRecordFlow holds a non-empty list, such as the one the
                                // copy case stores.
                                fragment.draletoAnalyticsManager.analyticsLogger.logEvent(Bundle(), "pasteDay")
                                val pendingMeals = fragment.viewModel.pendingRecordFlow.value as List<*>?
                                if (!pendingMeals.isNullOrEmpty()) {
                                    fragment.draletoAnalyticsManager.logTapMpbPasteDay()
                                    fragment.viewModel.refreshPlanForUser(
                                        fragment.mUserViewModel!!,
                                        scoreDynamic = false
                                    )
                                }
                            }
                        }
                    }
                }


                Unit
            }
            10 -> {
                val v = v as View
                fragment.hideKeyboard()
                fragment.draletoAnalyticsManager.logMpbTapTabBar("clear")
                // The clear runs only while isWeekLoaded is false. The tab tap is logged in either
                // case.
                if (!fragment.viewModel.isWeekLoaded) {
                    val draletoAnalyticsManager = fragment.draletoAnalyticsManager
                    val bundle = Bundle()
                    Log.d("LogEvent", "=========== setTapMPBClearDay $bundle ===============")
                    draletoAnalyticsManager.analyticsLogger.logEvent(bundle, "tapMPBClearDay")
                    fragment.viewModel.apply {
                        // The clear router runs on the IO dispatcher. It receives the current
                        // record and plan data, plus the planDataFlow, registrationRecordState,
                        // isLoadingWeekFlow and scoreFlow objects themselves.
                        viewModelScope.launch(Dispatchers.IO) {
                            mealPlanBuilderClearDayRouter(
                                null,
                                registrationRecordState.value as DailyRecord?,
                                planDataFlow.value,

                                planDataFlow,
                                registrationRecordState,
                                isLoadingWeekFlow,
                                scoreFlow
                            )
                        }


                    }
                }

                Unit
            }
            else -> {
                val view = v as View
                // Nothing happens while isWeekLoaded is true, not even hiding the keyboard.
                if (!fragment.viewModel.isWeekLoaded) {
                    fragment.hideKeyboard()
                    val dailyRecord = fragment.viewModel.registrationRecordState.value
                    val numberOfMeals = dailyRecord?.mealProgress
                    val meals = numberOfMeals?.meals
                    // Generate is logged when the record's meals hold no items. Recalculate is
                    // logged otherwise, including when the record or its meals are null.
                    if (meals != null && meals.collectMealItemsFromMeals().isEmpty()) {
                        fragment.draletoAnalyticsManager.logMpbTapGenerate("controller")

                    } else {
                        fragment.draletoAnalyticsManager.logMpbTapRecalculate("controller")


                    }
                    // A null record stops here, after the analytics event. Otherwise the loading
                    // flag and loading view are switched on before the request is made.
                    if (dailyRecord != null) {
                        fragment.viewModel.isLoadingWeekFlow.value = true
                        fragment.setLoadingVisible(true)

                        // The same record is passed as recordtoRefresh and as a one-element list,
                        // with compareBasePlan true and export type MPB. The LiveData is observed
                        // on viewLifecycleOwner with MealPlanBuilderRecordObserver case 0, so
                        // observation ends when the fragment's view is destroyed.
                        fragment.mPlanViewmodel.loadDailyRecordLiveData(
                                recordtoRefresh = dailyRecord,
                                compareBasePlan = true,
                                isHabitRecord = false,
                                dailyRecordList = singletonListOf(dailyRecord),
                                lifecycle = fragment.lifecycle,
                                1,
                                exportType = ExportType.MPB

                            ).observe(
                            fragment.viewLifecycleOwner,
                            MealPlanBuilderRecordObserver(fragment, 0)

                        )
                    }
                }
                Unit
            }
        }
    }
}
