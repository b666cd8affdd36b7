/*
 * Routes LiveData emissions to one of many screen-specific handlers, picked by the integer type
 * given at construction, with the source object being the screen, adapter or holder the handler
 * works on. Each branch casts the emitted value and the source to the types it expects, then
 * updates views, starts coroutine jobs on the source's view models or forwards values to them. The
 * constructor fields are the only state, and the type and source must be paired correctly, since a
 * mismatch fails at the first cast with ClassCastException. Many branches dereference binding with
 * !!, so they must run while the source's view exists. Any type value not listed, negative or
 * above 18, falls into the free-trial-expired handler at the end.
 */
package app.observers

import adapters.MultiViewAdapter
import shoppinglist.getShoppingViewModel
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.chart2.AxisLabelFormatter
import app.chart2.BarLabelFormatter
import charts.ChartMarker
import checkin.adapters.CheckInAdapter
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecordModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.RalveVelNutritionLabelWithImage
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShippedProductGamification
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.WebViewActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.freeTrial.YourFreeTrialExpiredFragment
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlanner
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlannerType
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticHistoryFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.WhatsAllowedFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.shoppingList.ShoppingListFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ProfileEditPropertiesUserFragment
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.checkin.CheckInCompareFragment
import app.utils.AppUtils
import config.AppConfig
import utils.CoroutineLauncher
import exercise.RecentExerciseFragment
import app.bottomsheet.EditFastTimeDialog
import ch.DialogContentFragment
import ch.FastingFragment
import app.fasting.DashboardFastingHistoryResponse
import food.FoodViewModelJob
import helpers.UtilsRefactor
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import plan.UpdateUserJob
import app.meal.listeners.QuickItemSheet
import app.melvera.RechangeSavedDialog
import app.referral.ui.ReferralBottomSheetFragment
import results.ResultHelpers
import runtime.StateValue
import app.team.TeamHomeAdapter
import upload.UploadFragment
import extensions.setVisible
import extensions.showLoading
import extensions.showMessage
import weight.WeightContinuation
import app.weight.data.DateUtils

// Observer shared by several screens: [type] selects the handler, [source] is the object it acts on.
class SwitchObserver(
    @JvmField val source: Any?,
    @JvmField val type: Int
) : Observer<Any?> {

    /**
     * Branches cast t with as; where the target type is non-nullable (Boolean, List, Pair,
     * Response), a null emission throws before any view is touched.
     */
    override fun onChanged(t: Any?) {
        when (type) {
            // Mirrors every emission into the StateValue as is, null included, so the holder
            // always reflects the latest LiveData value.
            0 -> {
                (source as StateValue<Any?>).value = t
            }

            1 -> {
                // A null user is accepted: the premium flag is skipped, but UpdateUserJob is still
                // launched with null.
                val user = t as User?
                val fragment = source as DialogContentFragment
                if (user != null) {
                    // Mutates the emitted User object itself before it is handed to the job.
                    user.isPremium = true
                }
                val planViewModel = fragment.mPlanViewmodel
                // Runs UpdateUserJob on the plan view model's scope with Dispatchers.IO, so the
                // update outlives neither the view model nor blocks the main thread; the final 2
                // is passed through to CoroutineLauncher unchanged.
                CoroutineLauncher.launch(
                    planViewModel.viewModelScope,
                    Dispatchers.IO,
                    UpdateUserJob(planViewModel, user, null),
                    2
                )
            }

            2 -> {
                val data = t as Boolean?
                val fragment = source as FastingFragment
                // Nothing happens until both a date is selected and a user is loaded, since the
                // record ID below needs both.
                if (fragment.mPlanViewmodel.selectedDate.value != null && fragment.mUserViewModel != null) {
                    // The ID generated from the selected date and the user ID is compared with the
                    // fragment's current record ID; equality means the shown record belongs to the
                    // selected day.
                    if ((fragment.mCurrentDailyRecordViewModelUpdated?.dailyRecordID == DailyRecordModel.generateDailyRecordIDModel(fragment.mPlanViewmodel.selectedDate.value as Date, fragment.mUserViewModel!!.userID))){
                        // Only true clears fastingLiveData; false or null leaves it untouched.
                        if (data == true) {
                            fragment.fastingViewModel.fastingLiveData.value = null
                        }
                    } else {
                        println("borrando observer ${fragment.mCurrentDailyRecordViewModelUpdated?.dailyRecordID}")
                        // On a mismatch, fragment.fastingObserver is detached from
                        // fastingLiveData, so it stops receiving fasting updates for the stale
                        // record.
                        fragment.fastingViewModel.fastingLiveData.removeObserver(fragment.fastingObserver)
                    }
                }
            }

            3 -> {
                val data = t as User?
                val fragment = source as ProfileEditPropertiesUserFragment
                // Null emissions are ignored; setupViews runs before setupListeners, so the
                // listeners attach to views already set up.
                if (data != null) {
                    fragment.setupViews()
                    fragment.setupListeners()
                }
            }

            4 -> {
                // Expects a Pair of MealItem and DailyRecord; the destructuring names them in that
                // order.
                val (mealItem, dailyRecord) = t as Pair<MealItem, DailyRecord>
                val fragment = source as QuickItemSheet
                // Only in update mode is an UPDATE planner request sent, built from the emitted
                // item and record plus the meal selected in the sheet.
                if (fragment.mIsUpdate) {
                    fragment.foodViewModel.updateMealItemPlanner(
                        ResponseMealItemPlanner(
                            mealItem = mealItem,
                            meal = fragment.mealSelected,
                            dailyRecord = dailyRecord,
                            type = ResponseMealItemPlannerType.UPDATE
                        )
                    )
                }
                // Resetting progress and dismissing the sheet happen in both update and non-update
                // mode.
                fragment.planViewModel.resetDailyRecordProgress(dailyRecord)
                fragment.dismiss()
            }

            5 -> {
                // Cast to non-nullable Boolean, so only true or false is expected; true shows a
                // short toast through the adapter's context.
                val data = t as Boolean
                val adapter = source as TeamHomeAdapter
                if (data) {
                    Toast.makeText(adapter.context, adapter.context.getString(R.string.invited_member_found), Toast.LENGTH_SHORT).show()
                }
            }

            6 -> {
                val user = t as User?
                val dialog = source as RechangeSavedDialog
                if(user != null && user.isPremium) {
                    dialog.viewModel
                }
            }

            7 -> {
                // Each emission rebuilds the list: a non-empty result hides both empty-state views
                // and gets a fresh MultiViewAdapter.
                val data = t as List<SingleExercise>
                val fragment = source as RecentExerciseFragment
                if (data.isNotEmpty()) {
                    Log.d("recentExer", data.toString())
                    fragment.binding!!.groupEmpty.setVisible(false)
                    fragment.binding!!.clEmpty.setVisible(false)
                    // Each SingleExercise is converted with toExerciseSearchMenu, keeping list
                    // order.
                    val adapterItems = data.map { it.toExerciseSearchMenu() }
                    val adapter = MultiViewAdapter(
                        fragment.mUserViewModel!!,
                        fragment.requireContext(),
                        fragment.exerciseDispatcher,
                        adapterItems
                    )
                    fragment.binding!!.rvRecentExercises.adapter = adapter
                    fragment.binding!!.rvRecentExercises.layoutManager = LinearLayoutManager(fragment.requireContext())
                } else {
                    // An empty result shows groupEmpty but leaves clEmpty in whatever state it
                    // had.
                    fragment.binding!!.groupEmpty.setVisible(true)
                }
                // The shimmer is hidden on both paths, so loading ends whether or not exercises
                // came back.
                fragment.binding!!.shimmerRecentExercises.setVisible(false)
            }

            8 -> {
                // Success data becomes a bar chart, one bar per list item; an Error and an empty
                // Success both end in the same no-data state.
                val response = t as Response<List<DashboardFastingHistoryResponse>>
                val fragment = source as FasticHistoryFragment
                when(response){
                    is Response.Success -> {
                        val data = response.data
                        // Colors run parallel to the entries, so bar i is drawn with
                        // data[i].color.
                        val colors = data.map { it.color }
                        val entries: ArrayList<BarEntry> = ArrayList()
                        // The x value is the list index and the y value the fasting hours: items
                        // with 16, 0 and 12.5 hours give entries (0, 16), (1, 0) and (2, 12.5).
                        data.forEachIndexed{ index, dataChart ->
                            entries.add(BarEntry(index.toFloat(), dataChart.fastingTimeInHours.toFloat()))
                        }
                        val set = BarDataSet(entries, "bar data").apply {
                            this.colors = colors
                            this.valueFormatter = BarLabelFormatter()
                            this.valueTextSize = 9.0f
                        }
                        val barData = BarData(set)
                        // With one x unit between bars, a width of 0.35 leaves 0.65 units of gap
                        // per bar.
                        barData.barWidth = 0.35f
                        barData.setValueTextColor(ContextCompat.getColor(fragment.requireContext(),R.color.white_80))
                        if (data.isNotEmpty()){
                            fragment.binding!!.rbcWeeklySummaryWgt.xAxis.let { xAxis ->
                                xAxis.granularity = 1f
                                xAxis.valueFormatter = AxisLabelFormatter(data.map { it.xAxisValue })
                            }
                            // The marker gets the same list as the entries, so a tapped bar's
                            // index lines up with its item.
                            fragment.binding!!.rbcWeeklySummaryWgt.marker = ChartMarker(data, fragment.requireContext(), fragment.mUserViewModel!!)
                            fragment.binding!!.rbcWeeklySummaryWgt.data = barData
                            fragment.binding!!.rbcWeeklySummaryWgt.animateY(1000, Easing.EaseInOutCubic)
                            // notifyDataSetChanged lets the chart recompute ranges for the new
                            // data, and invalidate then redraws it.
                            fragment.binding!!.rbcWeeklySummaryWgt.notifyDataSetChanged()
                            fragment.binding!!.rbcWeeklySummaryWgt.invalidate()
                            fragment.binding!!.llFastingWgt.setVisible(true)
                        } else{
                            // An empty list is shown like an error: no-data text, cleared chart
                            // and hidden container.
                            val text = fragment.getString(R.string.not_given)
                            fragment.binding!!.rbcWeeklySummaryWgt.setNoDataText(text)
                            fragment.binding!!.rbcWeeklySummaryWgt.clear()
                            fragment.binding!!.llFastingWgt.setVisible(false)
                        }
                    }

                    is Response.Error -> {
                        // Error handling matches the empty-list path above, so both outcomes look
                        // the same to the user.
                        val text = fragment.getString(R.string.not_given)
                        fragment.binding!!.rbcWeeklySummaryWgt.setNoDataText(text)
                        fragment.binding!!.rbcWeeklySummaryWgt.clear()
                        fragment.binding!!.llFastingWgt.setVisible(false)
                    }
                }
            }

            9 -> {
                val response = t as Response<*>
                val fragment = source as WhatsAllowedFragment
                // Runs before the response is checked, so the membership group is hidden for both
                // outcomes; a detached fragment has no activity and the safe call skips it.
                with(fragment.activity?.findViewById<Group>(R.id.group_membership)) {
                    this?.setVisible(false)
                }
                when(response){
                    is Response.Error -> {
                        // Errors are only printed; the screen is left as it was.
                        response.failure.printStackTrace()
                    }
                    is Response.Success -> {
                        // The observer is tied to viewLifecycleOwner, so LiveData removes it when
                        // the view is destroyed; until then every filteredFoods change calls
                        // refresh.
                        fragment.mMenuSharedViewModels.filteredFoods.observe(fragment.viewLifecycleOwner) { recentFoodsFiltered ->
                            fragment.refresh()
                        }
                    }
                }
            }

            10 -> {
                val response = t as Response<RalveVelNutritionLabelWithImage>
                val fragment = source as WeightContinuation
                val foodViewModel = fragment.foodViewModel
                // FoodViewModelJob is launched before the response is inspected, so it runs on IO
                // for both Success and Error.
                CoroutineLauncher.launch(
                    foodViewModel.viewModelScope,
                    Dispatchers.IO,
                    FoodViewModelJob(foodViewModel, null),
                    2
                )
                when(response) {
                    is Response.Success -> {
                        val data = response.data
                    }
                    is Response.Error -> {
                        // On error, a message is shown, dismissFlow is set to true and then the
                        // dialog is dismissed, in that order.
                        val message = fragment.getString(R.string.something_went_wrong_error)
                        fragment.showMessage(message)
                        fragment.dialogState.dismissFlow.value = true
                        fragment.dismiss()
                    }
                }
            }

            11 -> {
                // The pair holds the earned quantity and an optional end date for the premium
                // period.
                val response = t as Response<Pair<Number, Date?>>
                val fragment = source as ReferralBottomSheetFragment
                when(response){
                    is Response.Error -> {
                        val throwable = response.failure
                        throwable.printStackTrace()
                    }
                    is Response.Success -> {
                        val quantity = response.data.first
                        fragment.binding!!.tvMonthsEarned.setVisible(true)
                        fragment.binding!!.pgMonthsEarned.setVisible(false)
                        // The Number goes through toInt, so a value such as 2.7 shows as 2.
                        fragment.binding!!.tvMonthsEarned.text = quantity.toInt().toString()
                        val date = response.data.second
                        if (date != null){
                            // Get a Calendar instance
                            val calendar = Calendar.getInstance()
                            // Set the time of the calendar to the Date object time
                            calendar.time = date
                            // Extract the day, month, and year
                            val day = calendar[Calendar.DAY_OF_MONTH]
                            // Calendar.MONTH is zero-based, January being 0, and is passed to
                            // DateUtils.monthName as is.
                            val month = calendar[Calendar.MONTH]
                            val strMonth = DateUtils.monthName(month, fragment.requireContext())
                            val monthName = AppUtils.capitalizeFirst(strMonth)
                            val year = calendar[Calendar.YEAR]
                            // Joined as day, capitalized month name and year with single spaces;
                            // the day has no zero padding, so the 5th shows as 5.
                            val formattedDatePremium = "$day $monthName $year"
                            // A future and a past end date get the same formatted text, which is
                            // made visible only for premium users; otherwise its visibility is
                            // left unchanged.
                            if (System.currentTimeMillis() < calendar.time.time){
                                fragment.binding!!.tvExpirationDate.text = fragment.getString(R.string.referral_dashboard_xvsvfvsfvfvsadvsvx, formattedDatePremium)
                                if (fragment.mUserViewModel?.isPremium == true)
                                    fragment.binding!!.tvExpirationDate.setVisible(true)
                            }else if (calendar.time.time < System.currentTimeMillis()){
                                fragment.binding!!.tvExpirationDate.text = fragment.getString(R.string.referral_dashboard_xvsvfvsfvfvsadvsvx, formattedDatePremium)
                                if (fragment.mUserViewModel?.isPremium == true)
                                    fragment.binding!!.tvExpirationDate.setVisible(true)
                            } else if(date.time == 0L) {
                                fragment.binding!!.tvExpirationDate.setVisible(false)
                            }
                        } else {
                            // A null date hides the expiration text.
                            fragment.binding!!.tvExpirationDate.setVisible(false)
                        }
                    }
                }
            }

            12 -> {
                val data = t as Response<ShippedProductGamification>
                val fragment = source as UploadFragment
                when(data){
                    is Response.Error -> {
                        // An error turns gamification off and hides the refill bar.
                        fragment.canApplyUserGamification = false
                        fragment.binding!!.dashboardTypingRefillBar.setVisible(false)
                    }
                    is Response.Success -> {
                        fragment.canApplyUserGamification = data.data.canApplyUserGamification
                        val shippedProductGamification= data.data
                        // Set visibility of the dashboard typing refill bar
                        fragment.binding!!.dashboardTypingRefillBar.setVisible(shippedProductGamification.canApplyUserGamification)
                        // Extract countUserAcceptedProducts from the response data
                        val countUserAcceptedProducts = shippedProductGamification.countUserAcceptedProducts
                        // Calculate completed progress
                        val completedPro = countUserAcceptedProducts % 10
                        // Calculate new points
                        val points = countUserAcceptedProducts / 10
                        // Parse coupon end date
                        val date = shippedProductGamification.couponEndDate
                        // Stays null when the response has no coupon end date, and the coupon text
                        // is then left as it was.
                        var formattedDate: String? = null
                        // Format coupon end date if it's not null
                        if (date != null) {
                            val context = fragment.requireContext()
                            val country = fragment.mUserViewModel!!.country
                            // An empty stored country falls back to the country read from the
                            // context.
                            val countryCode = if (country.isEmpty()) UtilsRefactor.getCountryFromContext(context) else country
                            // The US gets month-first order, all others day-first; the root-locale
                            // list below is matched against the stored country, not the fallback
                            // code, so an empty stored country uses Locale.ENGLISH.
                            val pattern = if (countryCode == "US") "MM/dd/yy" else "dd/MM/yy"
                            // Listed countries outside the US use Locale.ROOT, all others Locale.ENGLISH
                            val locale = if (countryCode != "US" && AppConfig.rootLocaleCountries.any { it == country }) {
                                Locale.ROOT
                            } else {
                                Locale.ENGLISH
                            }
                            // A new SimpleDateFormat is built per emission with the chosen pattern
                            // and locale.
                            formattedDate = SimpleDateFormat(pattern, locale).format(date)
                        }
                        // Map data to UI elements
                        fragment.binding!!.dashboardTypingRefillBarCountTxt.text = "${completedPro}/10"
                        // Progress is the remainder modulo 10 and points the integer quotient: 23
                        // accepted products give "3/10", a bar at 30 and 2 free months.
                        fragment.binding!!.lateralBar.progress = ((completedPro / 10.0) * 100).toInt()
                        fragment.binding!!.freeMonthsNumber.text = "$points"
                        if (formattedDate != null) fragment.binding!!.couponExpiredDateTxt.text = formattedDate
                        // The gamification container is shown for premium users and hidden
                        // otherwise.
                        fragment.binding!!.dashboardGamificationContainer.setVisible(fragment.mUserViewModel!!.isPremium)
                    }
                }
            }

            13 -> {
                val data = t as String?
                val activity = source as OnBoardingActivity
                // A null value and the "ERROR_TIME" value both stop loading and cancel the
                // animator, and "ERROR_TIME" also shows a toast.
                if (data != null) {
                    if (data == "ERROR_TIME") {
                        activity.showLoading(false)
                        activity.onBoardingViewModel.progressAnimator?.cancel()
                        Toast.makeText(activity, activity.getString(R.string.error_get_time), Toast.LENGTH_SHORT).show()
                    } else {
                        // Any other string is forwarded with postValue, which delivers it to
                        // loadingState observers on the main thread.
                        activity.onBoardingViewModel.loadingState.postValue(data)
                    }
                } else {
                    activity.showLoading(false)
                    activity.onBoardingViewModel.progressAnimator?.cancel()
                }
            }

            14 -> {
                val data = t as Boolean
                val activity = source as WebViewActivity
                // The cast is non-nullable; true sets up the web view and then clears errorEvent,
                // while false does nothing.
                if (data) {
                    println("create webview")
                    activity.setupWebView()
                    activity.getWebViewModel().errorEvent?.value = null
                }
            }

            15 -> {
                val response = t as Response<*>
                val dialog = source as EditFastTimeDialog
                // Errors are ignored; on Success the dialog is dismissed first and the result is
                // sent after.
                when(response){
                    is Response.Error -> {}
                    is Response.Success -> {
                        dialog.dismiss()
                        val result = Bundle().apply {
                            // response.data must be Serializable, otherwise this cast throws
                            // ClassCastException.
                            this.putSerializable("ARGS_CALLBACK_INSERT", response.data as Serializable)
                        }
                        val resultKey = "ARGS_CALLBACK_INSERT"
                        // The same string serves as both the bundle key and the result key.
                        ResultHelpers.sendResult(result, dialog, resultKey)
                    }
                }
            }

            16 -> {
                val data = t as User?
                val fragment = source as CheckInCompareFragment
                // The adapter and layout manager are assigned before setupViews and setupListeners
                // run; null users are ignored.
                if (data != null) {
                    Log.d("CheckInCompareFragment", "init")
                    fragment.rvCheckInToCompareAdapter = CheckInAdapter(fragment.requireContext(), fragment, fragment.mUserViewModel!!)
                    fragment.binding!!.rvCompareFragmentCheckIn.apply {
                        layoutManager = LinearLayoutManager(fragment.requireContext())
                        adapter = fragment.rvCheckInToCompareAdapter
                    }
                    fragment.setupViews()
                    fragment.setupListeners()
                }
            }

            17 -> {
                val list = t as List<*>
                val fragment = source as ShoppingListFragment
                // The loading view and the header state are set before the refresh decision, on
                // every emission.
                fragment.binding!!.llLoadingShopList.setVisible(true)
                fragment.setHeaderText(false)
                Log.d("needUpdate",fragment.mUserViewModel!!.shoppingList.needsUpdate.toString())
                val shoppingList = fragment.mUserViewModel?.shoppingList!!
                // A pending update or a non-empty obvaBexID forces a full refresh and then saves a
                // copy of the user with needsUpdate cleared.
                if (shoppingList.needsUpdate || fragment.mUserViewModel?.obvaBexID?.isNotEmpty() == true){
                    fragment.refreshShoppingList(true)
                    val user = fragment.mUserViewModel!!.copy().apply { this.shoppingList.needsUpdate = false }
                    fragment.getShoppingViewModel().updateUser(user)
                }else {
                    // Without a pending update, a non-empty list refreshes with false and an empty
                    // list with true.
                    if (list.isNotEmpty()) {
                        fragment.refreshShoppingList(false)
                    } else {
                        fragment.refreshShoppingList(true)
                    }
                }
            }

            // Library type 18 is in SwitchObserverPending.kt.
            18 -> throw IllegalArgumentException("SwitchObserver: kind $type is in SwitchObserverPending.kt")

            else -> {
                // Reached for every type value not matched above; expects a non-null Boolean and a
                // YourFreeTrialExpiredFragment source.
                val data = t as Boolean
                val fragment = source as YourFreeTrialExpiredFragment
                // Only false dismisses the trial and shows the notice dialog; true does nothing.
                if (!data){
                    fragment.getViewModel().dismissTrial()
                    val dialog = Dialog(fragment.requireContext())
                    // The no-title feature is requested before setContentView, as Dialog requires
                    // window features before content is added.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.floating_notice_dialog)
                    dialog.window?.apply {
                        // The window background is made transparent through BaseUtils, and a null
                        // window skips it.
                        BaseUtils.setWindowBackgroundColor(Color.TRANSPARENT, this)
                    }
                    dialog.show()

                    // The views are looked up after show() from the inflated
                    // floating_notice_dialog layout.
                    val btnYes = dialog.findViewById<Button>(R.id.btnConfirmDialogNotice)!! // floating_notice_dialog has it; Dialog.findViewById is @Nullable to Kotlin
                    val btnCancel = dialog.findViewById<TextView>(R.id.btnCancelDialogNotice)!! // floating_notice_dialog has it; Dialog.findViewById is @Nullable to Kotlin
                    val tvtitle = dialog.findViewById<TextView>(R.id.tvTitleDialogNotice)!! // floating_notice_dialog has it; Dialog.findViewById is @Nullable to Kotlin
                    val tvmessage= dialog.findViewById<TextView>(R.id.tvMessageDialogNotice)!! // floating_notice_dialog has it; Dialog.findViewById is @Nullable to Kotlin
                    tvtitle.text = fragment.getString(R.string.experience_premium)
                    tvmessage.text = fragment.getString(R.string.not_lose_opportunity)

                    // Confirming just closes the dialog.
                    btnYes.setOnClickListener {
                        dialog.dismiss()
                    }

                    btnCancel.setOnClickListener {
                        // Cancelling navigates to the subscription screen, popping the
                        // trial-expired fragment; this listener does not dismiss the dialog.
                        fragment.navigateToFragmentWithPop(R.id.chooseSubscriptionActivity, R.id.yourFreeTrialExpiredFragment, isBack = false, needPopUpTo = true)
                    }
                }
            }
        }
    }
}
