/*
 * Lets one ViewPager2 page-change callback serve several screens: the integer kind picks the
 * behaviour, and target is cast to the matching owner each time an event arrives. Page selection
 * updates the owner's next or action button, page label, indicator or view-model state.
 * Scroll-state changes pause and resume a banner's auto-scroll (kind 3) or, for the meal plan
 * builder (kind 1), pick a day in the newly shown week and load the plan up to it. Kind 6 holds a
 * list of other callbacks and relays every event to them in list order. Because target and kind
 * are fixed at construction, a target of the wrong type fails with a ClassCastException only when
 * the pager fires.
 */
package adapters

import androidx.core.content.ContextCompat
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager2.widget.ViewPager2
import com.dalrivo.technologies.Draleto.refactor.ui.activities.updateDescription.UpdateDescriptionFragment
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnBoardingResumeDataFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.footerView
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.titleView
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.dataclass.DailyRecordWeek
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dialog.ShowRecordsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.onboarding.views.TeamsOnboardingFragment
import app.mealplan.listeners.PlanRecyclerAdapter
import app.teams.base.TeamsOnboardingClickListener
import utils.ViewUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.ConcurrentModificationException
import app.weight.data.DateUtils

/**
 * The type target must have depends on kind: 0 UpdateDescriptionFragment, 1
 * MealPlanBuilderFragment, 3 PlanRecyclerAdapter, 4 ShowRecordsFragment, 6 an ArrayList of
 * callbacks, 7 InitialOnBoardingResumeDataFragment; in onPageSelected, any kind without its own
 * branch treats target as TeamsOnboardingFragment.
 */
class PageCallbackDispatcher(
    val target: Any,
    val kind: Int,
) : ViewPager2.OnPageChangeCallback() {

    // Kind 6 forwards every page event to the callbacks held in the list.
    constructor() : this(ArrayList<ViewPager2.OnPageChangeCallback>(3), 6)
    /**
     * Kind 0 and the teams branch ignore the position argument and re-read the pager's currentItem
     * instead.
     */
    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> {
                val me = target as UpdateDescriptionFragment
                val viewPager = me.binding!!.viewPager as ViewPager2
                // This local shadows the position parameter, so the check below uses the pager's
                // own current item.
                val position = viewPager.currentItem
                // The last page, and anything outside the list, gets the finishing label with
                // listener kind 2; earlier pages get kind 1. With three media items, size - 1 is
                // 2, so position 2 finishes while 0 and 1 advance. With an empty list, size - 1 is
                // -1, so every position finishes.
                if (position < 0 || position >= (me.mediaList.size - 1)) {
                    (me.binding!!.nextButton as TextView).text = "Finalizar"
                    (me.binding!!.nextButton as TextView).setOnClickListener(UpdateDescriptionClickListener(me, 2))
                } else {
                    (me.binding!!.nextButton as TextView).text = "Siguiente"
                    (me.binding!!.nextButton as TextView).setOnClickListener(UpdateDescriptionClickListener(me, 1))
                }
            }
            1 -> {
                val me = target as MealPlanBuilderFragment
                // Keeps the builder's pager on the selected page and publishes that position
                // through mealRefreshEvent.
                me.binding!!.viewPager.currentItem = position
                me.viewModel.mealRefreshEvent.value = position
            }
            3 -> {
                Log.d("MealPlanBanner", "on Page selected")
                // Selecting a page turns banner auto-scroll back on; the scroll-state handler for
                // the same kind turns it off while the user drags or the pager settles.
                val planViewModel = (target as PlanRecyclerAdapter).composeParams.planViewModel
                planViewModel?.setBannerAutoScroll(true)
            }
            6 -> try {
                // The unchecked cast matches the list the no-argument constructor creates.
                // ArrayList's iterator fails fast, so a callback that adds or removes callbacks
                // during this loop raises ConcurrentModificationException, which is rethrown below
                // as IllegalStateException.
                for (callback in target as ArrayList<ViewPager2.OnPageChangeCallback>) {
                    callback.onPageSelected(position)
                }
            } catch (ex: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ex)
            }
            2 -> throw IllegalArgumentException("PageCallbackDispatcher: kind $kind is in PageCallbackDispatcherPending.kt")

            5 -> throw IllegalArgumentException("PageCallbackDispatcher: kind $kind is in PageCallbackDispatcherPending.kt")
            4 -> {
                // The indicator shows five dots, so the pager position is folded onto them.
                val dotPosition = if (position > 9) position % 10 else position
                // Worked values: position 13 gives 3, then 3; 17 gives 7, then 2; 9 stays 9, then
                // 4; 10 gives 0. The indicator index therefore stays in 0..4.
                val indicatorPosition = if (dotPosition > 4) dotPosition - 5 else dotPosition
                Log.d("CheckInFullScreen", "viewpager position -> ${position}")
                target as ShowRecordsFragment
                target.binding!!.pagerIndicator.animatePageSelected(indicatorPosition)
                // The selected item is read with the raw pager position rather than the folded dot
                // index, so fullScreenItems must have an entry for every page.
                target.selectedCheckIn = target.fullScreenItems[position]

            }
            7->{
                val onBoardingFragment = target as InitialOnBoardingResumeDataFragment
                // The current page is stored in the view model first, and the branches below read
                // it back. Only indices 0 and 1 are handled; any other page changes nothing beyond
                // this assignment.
                onBoardingFragment.onBoardingViewModel.selectedIndex =  (onBoardingFragment.binding!!.pagerView as ViewPager2).currentItem
                when(  onBoardingFragment.onBoardingViewModel.selectedIndex){
                    0->{
                        val  btnTxt = onBoardingFragment.getString(2132020110)
                        (onBoardingFragment.binding!!.actionButton as AppCompatButton).text = btnTxt
                        // Page 0 shows the label and hides the footer with INVISIBLE, which keeps
                        // its layout space; page 1 does the reverse.
                        ViewUtils.setVisible(onBoardingFragment.binding!!.labelView as TextView,true)
                        (onBoardingFragment.binding!!.footerView as TextView).visibility = View.INVISIBLE
                        val useCase =  onBoardingFragment.userData.scaleData.foodData.activityData.personalData.objectiveData.useCase
                        val colorOne = ContextCompat.getColor(  onBoardingFragment.requireContext(),
                            2131099951
                        )
                        val language = onBoardingFragment.mSharedPreferences.getAppLanguage()
                        println("app language -> " + language)
                        // The alternative highlight is used only when the objective's use case is
                        // "trackCalories" and the view model's isTrackCalories flag is still
                        // false.
                        if (useCase == "trackCalories" && !  onBoardingFragment.onBoardingViewModel.isTrackCalories) {
                            val textRes = onBoardingFragment.getString(2132022071)
                            val text = onBoardingFragment.getString(2132022072)

                            // In highlightText the second argument is the full text and the third
                            // is the part drawn in colorOne, as the named arguments in the else
                            // branch show.
                            onBoardingFragment.highlightText(
                                onBoardingFragment.binding!!.labelView as TextView,
                                text,
                                textRes,
                                colorOne
                            )

                        } else {
                            val highlightTxt = onBoardingFragment.getString(2132022032)
                            val fullText = onBoardingFragment.getString(2132022032)
                            onBoardingFragment.highlightText(onBoardingFragment.binding!!.labelView as TextView, fullText, highlightTxt, colorOne)
                        }
                        // The title shows a one-based page number, for example "1" for index 0.
                        val pageTxt = "${onBoardingFragment.onBoardingViewModel.selectedIndex + 1}"
                        onBoardingFragment.binding!!.titleView.text = pageTxt

                    }
                    1->{
                        ViewUtils.setVisible(onBoardingFragment.binding!!.footerView as TextView, true)
                        (onBoardingFragment.binding!!.labelView as TextView).visibility = View.INVISIBLE
                        val useCase = onBoardingFragment.userData.scaleData.foodData.activityData.personalData.objectiveData.useCase
                        val colorOne = ContextCompat.getColor(
                            onBoardingFragment.requireContext(),
                            2131099951
                        )
                        val text: String
                        val textRes: String
                        // The same use-case test as page 0 decides the footer text and the button
                        // label, and it also decides whether the animation is re-driven.
                        if (useCase == "trackCalories" && !onBoardingFragment.onBoardingViewModel.isTrackCalories) {
                            textRes = onBoardingFragment.getString(2132018129)
                            text = onBoardingFragment.getString(2132017310)
                            onBoardingFragment.highlightText(
                                onBoardingFragment.binding!!.footerView as TextView,
                                text,
                                textRes,
                                colorOne
                            )
                            (onBoardingFragment.binding!!.actionButton as AppCompatButton).text = onBoardingFragment.getString(2132021744)
                            // postValue hands 360 degrees to observers of animationDegrees, and
                            // then the setAll adapter is refreshed.
                            onBoardingFragment.sharedViewModel.animationDegrees.postValue(360.0f)
                            onBoardingFragment.setAllAdapter.refresh()
                        } else {
                            textRes = onBoardingFragment.getString(2132022033)
                            text = onBoardingFragment.getString(2132022033)
                            onBoardingFragment.highlightText(
                                onBoardingFragment.binding!!.footerView as TextView,
                                text,
                                textRes,
                                colorOne
                            )
                            (onBoardingFragment.binding!!.actionButton as AppCompatButton).text = onBoardingFragment.getString(2132017905)
                            val setAllAdapter = onBoardingFragment.setAllAdapter
                            val riveAnimationView = setAllAdapter.riveAnimationView
                            // The Rive view is made visible only if the adapter already holds one.
                            if (riveAnimationView != null) {
                                ViewUtils.setVisible(riveAnimationView, true)
                            }
                            val pendingWeight = setAllAdapter.pendingWeight
                            // A stored weight is pushed as a float into the "digitsWeight" number
                            // input of the adapter's state machine; if either the weight or the
                            // view is null, this is skipped.
                            if (pendingWeight != null) {
                                setAllAdapter.riveAnimationView?.setNumberState(setAllAdapter.stateMachineName, "digitsWeight", pendingWeight.toFloat())
                            }
                        }
                        val pageTxt = "${onBoardingFragment.onBoardingViewModel.selectedIndex + 1}"
                        onBoardingFragment.binding!!.titleView.text = pageTxt
                        println("all set new page")
                    }
                }
            }
            else -> {
                val teamsFragment = target as TeamsOnboardingFragment
                val currentItem = (teamsFragment.binding!!.viewPager as ViewPager2).currentItem
                // For example, with four onboarding pages, items 0 to 2 keep the advancing label
                // and listener kind 1, while item 3, or any out-of-range value, gets the finishing
                // label and listener kind 2.
                if (currentItem >= 0 && currentItem < teamsFragment.onboardingPages.size - 1) {
                    (teamsFragment.binding!!.nextButton as TextView).text = teamsFragment.getString(2132017905)
                    (teamsFragment.binding!!.nextButton as TextView).setOnClickListener(TeamsOnboardingClickListener(teamsFragment, 1))
                } else {
                    (teamsFragment.binding!!.nextButton as TextView).text = teamsFragment.getString(2132021736)
                    (teamsFragment.binding!!.nextButton as TextView).setOnClickListener(TeamsOnboardingClickListener(teamsFragment, 2))
                }
            }
        }
    }


    /**
     * Only kind 6 reacts to scroll offsets; for every other kind these events are dropped.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            6 -> try {
                for (callback in target as ArrayList<ViewPager2.OnPageChangeCallback>) {
                    callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            } catch (ex: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ex)
            }

        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            3-> {
                // This local shadows the target property and holds the adapter's composeParams.
                val target = (target as PlanRecyclerAdapter).composeParams
                when (state) {
                    // Auto-scroll is off while the user drags and while the pager settles, and
                    // back on at idle, so the banner is not advanced automatically while it is
                    // being moved.
                    ViewPager2.SCROLL_STATE_DRAGGING -> {
                        Log.d("MealPlanBanner", "state dragging")
                        target.planViewModel?.setBannerAutoScroll(false)
                    }
                    ViewPager2.SCROLL_STATE_IDLE -> {
                        Log.d("MealPlanBanner", "state idle")
                        target.planViewModel?.setBannerAutoScroll(true)

                    }
                    ViewPager2.SCROLL_STATE_SETTLING -> {
                        Log.d("MealPlanBanner", "state settling")
                        target.planViewModel?.setBannerAutoScroll(false)
                    }
                }
            }
            1 -> {
                val planBuilderFragment = target as MealPlanBuilderFragment
                when(state){
                    ViewPager2.SCROLL_STATE_IDLE->{
                        // While this flag is set, reaching idle ends here without re-selecting a
                        // day; the dragging branch below clears it, so the next user swipe is
                        // handled normally.
                        if (planBuilderFragment.isScrollingRequestByDateClick)
                        {
                            println("PROGRAMTICAL SCROLL ")
                            return
                        }

                        // With no selected registration record there is no reference weekday, so
                        // nothing happens.
                        if (planBuilderFragment.viewModel.registrationRecordState.data.value == null) return
                        val date = Calendar.getInstance()
                        date.time = planBuilderFragment.viewModel.registrationRecordState.data.value!!.realRegistrationDate
                        // The selected day's weekday is used to find the same weekday inside the
                        // week now on screen.
                        val currentDaySelectedDayOfWeek = date[Calendar.DAY_OF_WEEK]
                        val value = planBuilderFragment.viewModel.planDataFlow.value!!
                        // Work is done only when the week shown at the pager's current item has a
                        // different week key from the selected date, that is, after a swipe to
                        // another week.
                        if (  value.dailyRecordsByWeek[planBuilderFragment.binding!!.viewPager.currentItem].weekYearCode != DailyRecordWeek.formatWeekKey(date.time)){
                            val item =planBuilderFragment.viewModel.planDataFlow.value!!
                            val weekWithDatesItems = item.dailyRecordsByWeek[planBuilderFragment.binding!!.viewPager.currentItem]
                            val itemsList = weekWithDatesItems.dailyRecordPlanData

                            // Same weekday as the currently selected day, inside the week now shown.
                            var nextDailyRecordBefore = itemsList.firstOrNull { dailyRecordItem ->
                                val dailyCal = Calendar.getInstance()
                                dailyCal.time = dailyRecordItem.dailyRecord.realRegistrationDate
                                dailyCal[Calendar.DAY_OF_WEEK] == currentDaySelectedDayOfWeek
                            }
                            println("nextDailyRecordBefore ${nextDailyRecordBefore}")
                            val today = DateUtils.startOfDay(planBuilderFragment.viewModel.selectedDates.value.first()).time
                            val firstDate = planBuilderFragment.viewModel.earliestSelectedDate()
                            val nextDate = DateUtils.startOfDay(nextDailyRecordBefore!!.dailyRecord.realRegistrationDate ).time
                            // This is true when the same-weekday candidate lies after the start of
                            // the first selected date.
                            val isPosterioryDate = nextDate > today
                            var randomDateChangeItemFound = false
                            // The flag is set only when the candidate's day is before
                            // earliestSelectedDate and that day is among the shown week's record
                            // days.
                            if (DateUtils.startOfDay(nextDailyRecordBefore.dailyRecord.realRegistrationDate).compareTo(firstDate) < 0){
                                val listEntireWeek = itemsList.map{DateUtils.startOfDay(it.dailyRecord.realRegistrationDate) }
                                if (listEntireWeek.contains(DateUtils.startOfDay( nextDailyRecordBefore.dailyRecord.realRegistrationDate))){
                                    randomDateChangeItemFound = true
                                }

                            }
                            // The replacement rules run in order. A later candidate is replaced by
                            // the shown week's record on the same day as today. Otherwise, with
                            // the jump-to-start preference set and the flag raised, it is replaced
                            // by the record on firstDate. Otherwise, if the candidate is before
                            // firstDate and its day is among the selected dates, it is also
                            // replaced by firstDate's record.
                            if (isPosterioryDate){
                                println("nextDailyRecordBefore 1")
                                // If none of the shown week's records falls on that day, this
                                // yields null and the handler returns below without loading.
                                nextDailyRecordBefore = itemsList.firstOrNull {  DateUtils.startOfDay(it.dailyRecord.realRegistrationDate).time == today }
                            }
                            else if( planBuilderFragment.mSharedPreferences.shouldJumpToPlanStart() && randomDateChangeItemFound){
                                println("nextDailyRecordBefore 2")
                                nextDailyRecordBefore = itemsList.firstOrNull {  DateUtils.startOfDay(it.dailyRecord.realRegistrationDate).time == firstDate.time }

                            }
                            else if ( DateUtils.startOfDay(nextDailyRecordBefore.dailyRecord.realRegistrationDate).time <firstDate.time){
                                val listEntireWeek = planBuilderFragment.viewModel.selectedDates.value.map{DateUtils.startOfDay(it) }
                                if (listEntireWeek.contains(DateUtils.startOfDay( nextDailyRecordBefore.dailyRecord.realRegistrationDate))){
                                    println("nextDailyRecordBefore 3")
                                    nextDailyRecordBefore = itemsList.firstOrNull {  DateUtils.startOfDay(it.dailyRecord.realRegistrationDate).time == firstDate.time }
                                }
                            }

                            println("nextDailyRecordBefore final ${nextDailyRecordBefore}")
                            // A null result from any of the replacement lookups leaves the plan
                            // unchanged and logs no swipe.
                            if (nextDailyRecordBefore == null)
                                return

                            // Loads the plan from the currently selected registration date to the
                            // chosen record's date, passing the user and plan view models and
                            // true.
                            planBuilderFragment.viewModel.loadPlanBetween(
                                planBuilderFragment.viewModel.registrationRecordState.data.value!!.realRegistrationDate,
                                nextDailyRecordBefore.dailyRecord.realRegistrationDate,
                                planBuilderFragment.mUserViewModel!!,
                                true,
                                planBuilderFragment.mPlanViewmodel
                            )


                            // The swipe is logged only after a load has been requested.
                            planBuilderFragment.draletoAnalyticsManager.logPlanWeekSwiped()
                        }
                    }
                    ViewPager2.SCROLL_STATE_DRAGGING->{
                        // A user drag clears the programmatic-scroll flag, so the idle state that
                        // follows is treated as a real week swipe.
                        planBuilderFragment.isScrollingRequestByDateClick = false}
                }


            }
            5 -> throw IllegalArgumentException("PageCallbackDispatcher: kind $kind is in PageCallbackDispatcherPending.kt")
            // The scroll-state change is relayed to every held callback, with the same fail-fast
            // rule as in onPageSelected.
            6 -> try {
                for (callback in target as ArrayList<ViewPager2.OnPageChangeCallback>) {
                    callback.onPageScrollStateChanged(state)
                }
            } catch (ex: ConcurrentModificationException) {
                throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", ex)
            }
        }
    }
}
