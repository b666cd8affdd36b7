/*
 * Routes each observed value to one of sixteen handlers chosen by the constructor's caseId: ids 0
 * through 14 each have their own branch, and every other id falls to the team-joining branch at
 * the end. Each branch casts capturedE, capturedF and capturedG to the types it expects, so
 * whoever builds the dispatcher must pass them in that branch's order. A wrong type fails with
 * ClassCastException when a value arrives, not when the observer is built. Several branches split
 * a Response into Success and Error and then update fragments, view models, adapters, dialogs or
 * navigation. Nothing is stored between calls beyond the four constructor values.
 */
package app.ui.callbacks

import androidx.navigation.fragment.NavHostFragment
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import app.analytics.AnalyticsLogger
import billing.DeleteAllData
import app.callbacks.WelcomeBackCoroutine
import app.control.AppConstants2
import utils.CoroutineLauncher
import app.tasks.failure.CrashReporter
import app.data.DataUtils
import app.dialogs.SpinnerDialogFragment
import app.format.StringFormatter
import app.analytics.AnalyticsLogger as HashUtils
import app.imageloading.ImageRequestOptions
import app.paywall.ProviderSwitch
import app.launch.MealTypeViewHolder
import app.util3.AppUtils
import app.melvera.FilterPredicate
import app.melvera.MealFragmentFactory
import app.mealplan.MealPlanBuilderDayFragment
import app.mealplan.PlanDataLoader
import app.mealplan.PlanErrorCoroutine
import app.mealplan.PlanObserver
import app.mealplan.PlanUpdateCoroutine
import app.menu.MenuViewModel
import app.observers.DispatcherHolder
import app.onboarding.OnboardingCallback
import app.onboarding.handlers.DailyRecordLogHandler
import paywall.PaywallViewModel
import paywall.RestoreDeleteAction
import app.plan.FetchExchangeFood
import app.plan.PlanViewModel
import app.plan.banner.PlanUiState
import app.repetitive.RepetitiveMealsFragment
import app.repetitive.RepetitiveMealsNotificationCoroutine
import app.tasks.MealScrollTask
import app.team.MemberRowItem
import app.team.MemberViewHolder
import app.team.TeamHomeAdapter
import app.text.TextCaseUtils
import utils.ResourceUtils
import utils.ViewUtils
import app.utils.UserClickListener
import app.utils.launchPaywall
import extensions.setLoading
import extensions.showAlert
import extensions.showAlertDialog
import extensions.showMessage
import app.utils.showSuccess
import extensions.visible
import app.weight.data.DateUtils
import com.android.billingclient.api.Purchase
import com.google.android.material.imageview.ShapeableImageView
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Member
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataPersonal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMain
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.PlanAdapterMealItem
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PaywallRestoreSetupMealPlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.specialOffer.PayWallSwitchOneYearCancellingFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views.InitialOnboardingMealPlanLoadingFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.MealItemAdapter
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.teamsMenu.TeamsFragment
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.WaitingRoomTeams
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import com.google.common.reflect.collectMealItemsFromMeals

/**
 * Observer shared by several screens: [caseId] selects the handler that runs, and
 * [capturedE], [capturedF] and [capturedG] carry the values that handler needs.
 */
class ChangeDispatcher(
    val capturedE: Any?,
    val capturedF: Any?,
    val capturedG: Any?,
    val caseId: Int
) : Observer<Any?> {
    /**
     * Runs the branch for caseId against the newly observed value. Casts to generic types such as
     * Pair<MealItem?, DailyRecord?> are unchecked, so a wrong element type only fails later, at
     * the point where that element is used.
     */
    override fun onChanged(value: Any?) {
        when (caseId) {
            // Purchase-error branch. The observed value is ignored, and the branch does anything
            // only when capturedE is null; a non-null view leaves this call with no effect.
            0 -> {
                val fragment = (capturedF as PayWallSwitchOneYearCancellingFragment)
                val activity = (capturedG as FragmentActivity)
                if ((capturedE as View?) == null) {
                    val errorMessage = fragment.getString(R.string.error_unspecified)
                    fragment.showMessage(errorMessage)
                    // The purchase flow is cleared before the dialog opens, so the next purchase
                    // attempt starts from a reset state.
                    fragment.viewModel.clearPurchaseFlow()
                    // Evaluated before the dialog is built, so a null user view model throws here,
                    // before anything is shown.
                    val mUserViewModel = fragment.mUserViewModel!!
                    val dialog = Dialog(activity)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.alert_downgrade_to_switch_to_one_month)
                    val window = dialog.window
                    if (window != null) {
                        // The window is null-checked because Dialog.window is nullable; styling is
                        // skipped rather than failing when there is no window.
                        BaseUtils.setWindowBackground(0, window)
                    }
                    dialog.show()
                    // Each view lookup uses !!, so a layout missing any of these ids throws just
                    // after the dialog is shown.
                    val btnDismiss = dialog.findViewById<Button>(R.id.btnDismiss)!!
                    val btnContact = dialog.findViewById<TextView>(R.id.btnContact)!!
                    val title = dialog.findViewById<TextView>(R.id.txtTitle)!!
                    val message = dialog.findViewById<TextView>(R.id.txtMessage)!!
                    title.text = fragment.getString(R.string.subscription_purchase_error_title)
                    message.text = fragment.getString(R.string.subscription_purchase_error_message)
                    btnDismiss.setOnClickListener { dialog.dismiss() }
                    // The contact button hands the user view model and fragment to
                    // UserClickListener with selector 0, while dismiss only closes the dialog.
                    btnContact.setOnClickListener(UserClickListener(mUserViewModel, fragment, 0))
                }
            }

            // Week-refresh branch. It clears the pending-refresh, loading and calendar-updating
            // flags, scrolls the list back to the first row, reloads the week's plan data and
            // publishes the observed daily record.
            1 -> {
                val dailyRecord = (value as DailyRecord)
                val fragment = (capturedE as MealPlanBuilderDayFragment)
                val monday = (capturedF as Date)
                val sunday = (capturedG as Date)
                fragment.isRefreshPending = false
                fragment.setLoading(false)
                fragment.builderViewModel.isUpdatingCalendar.value = false
                // binding!! throws if the fragment's view binding is already gone when the value
                // arrives.
                ViewUtils.scrollToItem(fragment.binding!!.recyclerView as RecyclerView, 0)
                val builderViewModel = fragment.builderViewModel
                // The range runs from the start of Monday to the end of Sunday, so records on
                // either boundary day fall inside the load.
                val fromDate = DateUtils.startOfDay(monday)
                val toDate = DateUtils.endOfDay(sunday)
                // The load runs in the builder view model's scope, so it is tied to that view
                // model's lifetime rather than to this observer.
                builderViewModel.viewModelScope.launch {
                    PlanDataLoader(builderViewModel, fromDate, toDate).load()
                }
                // Set after the load is started; launch does not wait for the load to finish
                // before this assignment runs.
                fragment.builderViewModel.dailyRecordState.value = dailyRecord
            }

            // Food-swap result for the day builder. On Success the old adapter item is replaced by
            // the returned item and record. On Error a message is chosen from the failure code and
            // the old item is redrawn.
            2 -> {
                val response = value as Response<*>
                val fragment = (capturedE as MealPlanBuilderDayFragment)
                val meal = (capturedF as Meal)
                val oldMealItemAdapter = (capturedG as MealItemAdapter)
                when (response) {
                    is Response.Success -> {
                        // Both halves of the pair are dereferenced with !! below, so a Success
                        // carrying a null item or a null record throws instead of replacing
                        // anything.
                        val receiveData = response.data as Pair<MealItem?, DailyRecord?>
                        println(StringFormatter.concat("mealToChange ", receiveData.first?.name))
                        fragment.builderViewModel.replaceMealItem(
                            oldMealItemAdapter.mealItem,
                            Pair(receiveData.first!!, receiveData.second!!)
                        )
                    }
                    is Response.Error -> {
                        val exception = response.failure
                        // Only ExhangeFoodError failures get a specific reaction, and a
                        // customMessage not listed below shows nothing. In every error case the
                        // adapter reset after this block still runs.
                        if (exception is Failure.ExhangeFoodError) {
                            when (exception.customMessage) {
                                "limit_exchange_food_free_user" -> {
                                    fragment.showMessage(fragment.getString(R.string.error_swap_limit_reached))
                                }
                                "isRecipe" -> {
                                    println("rechange recipe")
                                    val planViewModel = fragment.planViewModel
                                    val bundle = Bundle()
                                    // The "isFood" flag saved in the plan view model is false only
                                    // for the recipe case and true for the other failure codes.
                                    // For example, customMessage "isRecipe" stores false and then
                                    // opens the log-item sheet for this meal.
                                    bundle.putBoolean("isFood", false)
                                    planViewModel.saveBundle(bundle)
                                    AppUtils.createLogItemSheet(meal, AppConstants2.FOR_YOU, false)
                                        .show(fragment.parentFragmentManager, "LOGITEMBOTTOMSHEET")
                                }
                                "failMacrotype" -> {
                                    val planViewModel = fragment.planViewModel
                                    val bundle = Bundle()
                                    bundle.putBoolean("isFood", true)
                                    planViewModel.saveBundle(bundle)
                                    fragment.showMessage(fragment.getString(R.string.error_macro_type_incompatible))
                                }
                                "emptyArrayPosibleFoods" -> {
                                    val planViewModel = fragment.planViewModel
                                    val bundle = Bundle()
                                    bundle.putBoolean("isFood", true)
                                    planViewModel.saveBundle(bundle)
                                    fragment.showMessage(fragment.getString(R.string.error_no_matching_foods_found))
                                }
                            }
                        }
                        // Redraws the original meal item from the current day record so the row
                        // leaves its swap state. listDayRecord.value!! throws if no day record is
                        // loaded.
                        fragment.dayAdapter?.updateMealItem(
                            fragment.builderViewModel.listDayRecord.value!!,
                            oldMealItemAdapter.mealItem
                        )
                    }
                }
            }

            // Swipe-swap result for the planner. Success updates the row, persists the swap, may
            // refresh free-user swap data and saves the "isFood" flag. Error shows an alert,
            // reverts the row and runs the error coroutine.
            3 -> {
                val response = value as Response<*>
                val fragment = capturedE as MealPlanBuilderDayFragment
                val planAdapter = capturedG as PlanAdapterMain
                when (response) {
                    is Response.Success -> {
                        val receiveData = response.data as Pair<MealItem?, DailyRecord?>

                        // Argument order here is record first, then item, unlike the error path
                        // below, which passes the day record and the old item.
                        fragment.dayAdapter?.updateMealItem(receiveData.second!!, receiveData.first!!)

                        // Once a swap succeeds, the swipe-right hint preference is set to false.
                        fragment.mSharedPreferences.preferences.edit().putBoolean(
                            "HAVE_TO_SHOW_SWIPE_TO_RIGHT_POPUP_IN_PLANNER",
                            false
                        ).apply()
                        val mUserViewModel = fragment.mUserViewModel!!
                        // Only non-premium users have their selected weeks cleared and
                        // exchange-food data fetched again. The result is observed on the view
                        // lifecycle, so observation stops when the fragment's view is destroyed.
                        if (!mUserViewModel.isPremium()) {
                            fragment.builderViewModel.clearSelectedWeeks()
                            val planViewModel = fragment.planViewModel
                            val exchangeFood = liveData(
                                planViewModel.coroutineContext,
                                block = FetchExchangeFood(planViewModel, null)
                            )
                            exchangeFood.observe(
                                fragment.viewLifecycleOwner,
                                PlanObserver(fragment, 4)
                            )
                        }

                        // planAdapter must be a PlanAdapterMealItem; any other PlanAdapterMain
                        // subtype throws ClassCastException here.
                        fragment.builderViewModel.replaceMealItem(
                            (planAdapter as PlanAdapterMealItem).mealItemAdapter.mealItem,
                            Pair(receiveData.first!!, receiveData.second!!)
                        )

                        // The Response itself is passed to PlanUpdateCoroutine in the fragment's
                        // lifecycle scope, so that work is cancelled when the fragment is
                        // destroyed.
                        CoroutineLauncher.launch(
                            fragment.lifecycleScope,
                            null,
                            PlanUpdateCoroutine(fragment, response, null),
                            3
                        )

                        // isFood is stored as true after a successful swap, whatever kind of item
                        // was swapped in.
                        val planViewModel = fragment.planViewModel
                        val bundle = Bundle()
                        bundle.putBoolean("isFood", true)
                        planViewModel.saveBundle(bundle)
                    }

                    is Response.Error -> {
                        val exception = response.failure
                        if (exception is Failure.ExhangeFoodError) {
                            when (exception.customMessage) {
                                "limit_exchange_food_free_user" -> {
                                    // These alerts use the fragment's root view; binding!! throws
                                    // if the view is already destroyed.
                                    val root = fragment.binding!!.root
                                    fragment.showAlert(
                                        root,
                                        fragment.getString(R.string.error_swap_limit_reached),
                                        2131232913
                                    )
                                }

                                "isRecipe" -> {
                                    println("rechange recipe")
                                    val planViewModel = fragment.planViewModel
                                    val bundle = Bundle()
                                    bundle.putBoolean("isFood", false)
                                    planViewModel.saveBundle(bundle)
                                    val mealPlanViewModel = fragment.mealPlanViewModel
                                    // The meal is read from capturedF only in this recipe case, so
                                    // in other cases capturedF is never cast.
                                    val meal = capturedF as Meal
                                    // If the meal has no type model, the id falls back to the type
                                    // of the first meal in the loaded day record. That fallback
                                    // throws if no record is loaded or its meal list is empty.
                                    val mealTypeId = meal.mealTypeModel?.id
                                        ?: fragment.builderViewModel.listDayRecord.value!!
                                            .mealProgress.meals.first().mealTypeModel.id
                                    // The meal type is selected before the log-item sheet opens,
                                    // so the sheet sees the chosen type.
                                    mealPlanViewModel.selectMealType(mealTypeId)
                                    AppUtils.createLogItemSheet(meal, AppConstants2.FOR_YOU, false)
                                        .show(fragment.parentFragmentManager, "")
                                }

                                "failMacrotype" -> {
                                    val planViewModel = fragment.planViewModel
                                    val bundle = Bundle()
                                    bundle.putBoolean("isFood", true)
                                    planViewModel.saveBundle(bundle)
                                    val root = fragment.binding!!.root
                                    fragment.showAlert(
                                        root,
                                        fragment.getString(R.string.error_macro_type_incompatible),
                                        2131232913
                                    )
                                }
                                "emptyArrayPosibleFoods" -> {
                                    val planViewModel = fragment.planViewModel
                                    val bundle = Bundle()
                                    bundle.putBoolean("isFood", true)
                                    planViewModel.saveBundle(bundle)
                                    val root = fragment.binding!!.root
                                    fragment.showAlert(
                                        root,
                                        fragment.getString(R.string.error_no_matching_foods_found),
                                        2131232913
                                    )
                                }
                            }
                        }
                        // Reverts the swiped row to the original item whatever the failure code
                        // was, including failures that are not ExhangeFoodError.
                        fragment.dayAdapter?.updateMealItem(
                            fragment.builderViewModel.listDayRecord.value!!,
                            (planAdapter as PlanAdapterMealItem).mealItemAdapter.mealItem
                        )
                        // PlanErrorCoroutine runs in the fragment's lifecycle scope after the row
                        // is reverted.
                        CoroutineLauncher.launch(
                            fragment.lifecycleScope,
                            null,
                            PlanErrorCoroutine(fragment, null),
                            3
                        )
                    }
                }
            }

            // Add-meal branch. The observed Meal and the captured Meal are passed to
            // MealFragmentFactory in swapped roles: the captured one as the first argument and the
            // observed one as the second.
            4 -> {
                val mealTypeModel = (value as Meal)

                val typeMeal = (capturedE as Meal)

                val dailyRecord = (capturedF as DailyRecord)

                val fragment = (capturedG as PlanFragment)

                // The sheet opens in add mode for food rather than recipe, dated to the captured
                // record's real registration date, so the new item is logged on that day.
                val logItemBottomSheet = MealFragmentFactory.newInstance(
                    typeMeal,
                    mealTypeModel,
                    isAddMeal = true,
                    selectedRealRegistrationDate = dailyRecord.realRegistrationDate,
                    isRecipe = false,
                )

                // An empty tag is used, so the sheet cannot be looked up again by tag.
                logItemBottomSheet.show(fragment.parentFragmentManager, "")
            }

            // Share branch. Success builds a localized share text for the meal and opens the
            // system chooser. Error prints the failure and shows an alert. In both cases the
            // loading dialog is closed afterwards.
            5 -> {
                val receiveData = value as Response<*>
                val fragment = (capturedE as PlanFragment)
                val meal = (capturedF as Meal)
                val context = (capturedG as Context)
                when (receiveData) {
                    is Response.Success -> {
                        val todayDay = Calendar.getInstance()

                        // Uses the date of the record shown in the plan, or the current time when
                        // no record is loaded.
                        val realDateSelected =
                            fragment.planViewModel.currentDailyRecord.value?.realRegistrationDate
                                ?: Date()

                        todayDay.time = realDateSelected

                        // For a record dated 5 March this gives day 5 and month 2, because
                        // Calendar.MONTH counts from 0. That zero-based index is what monthName
                        // receives.
                        val day = todayDay.get(Calendar.DAY_OF_MONTH)

                        val month = todayDay.get(Calendar.MONTH)

                        val monthName = ResourceUtils.monthName(month, fragment.requireContext())

                        // Only the language code "EN" takes the day-text builder with a " "
                        // separator and a "th" suffix. Every other language takes the "de" form
                        // built from the day and the month name.
                        val realDate =
                            if (fragment.mUserViewModel!!.language == "EN") DateUtils.buildDayText(
                                day,
                                monthName,
                                " ",
                                "th"
                            ) else AnalyticsLogger.concat(day, " de ", monthName)

                        // The share text is filled from the user's name, the lowercased meal-type
                        // name, the date text and the Success payload, in the order the
                        // share_message_stats format expects.
                        val message = fragment.requireContext().getString(
                            R.string.share_message_stats,
                            fragment.mUserViewModel!!.fetchName(),
                            MealType.fetchMealNameWithSelectedLanguage(
                                fragment.requireContext(),
                                fragment.mUserViewModel!!,
                                meal.mealTypeModel.id
                            ).lowercase(),
                            realDate,
                            receiveData.data
                        )
                        // HashUtils is the same AnalyticsLogger imported under a second name, so
                        // this is the same concat used for the date text.
                        val title = HashUtils.concat(
                            fragment.mUserViewModel!!.fetchName(),
                            "'s ",
                            TextCaseUtils.capitalize(fragment.getString(R.string.log_tab))
                        )
                        // Share the message through the system chooser
                        val intent = Intent()
                        // ACTION_SEND with type text/plain, wrapped in a chooser, lets the user
                        // pick any app that accepts shared text.
                        intent.action = "android.intent.action.SEND"
                        intent.putExtra("android.intent.extra.TEXT", message)
                        intent.putExtra("android.intent.extra.TITLE", title)
                        intent.type = "text/plain"
                        // Started from the captured Context rather than the fragment, so capturedG
                        // must be a context that can start activities.
                        context.startActivity(Intent.createChooser(intent, context.getString(2132017864)))
                    }

                    is Response.Error -> {
                        // The failure's stack trace is printed before the generic error alert is
                        // shown.
                        receiveData.failure.printStackTrace()
                        val root = fragment.binding!!.root
                        fragment.showAlert(
                            root,
                            fragment.getString(R.string.error_unspecified),
                            2131232356
                        )
                    }
                }

                // The dialog is dismissed only while it is added, so a dialog that was never shown
                // or has already been removed is left as it is.
                if (fragment.loadingDialog.isAdded) {
                    fragment.loadingDialog.dismiss()
                }
            }

            6 -> {
                val response = (value as Response<*>)
                val planViewModel = (capturedE as PlanViewModel)
                val requireContext = (capturedF as Context)
                val planUiState = (capturedG as MutableState<PlanUiState>)
                var dailyRecord: DailyRecord? = null
                when (response) {
                    is Response.Success -> {
                        dailyRecord = response.data as DailyRecord?
                    }

                    is Response.Error -> {
                    }
                }
                // On Error, or on a Success with null data, the plan is neither marked loaded nor
                // saved.
                if (dailyRecord != null) {
                    planViewModel.setLoaded(true)
                    planViewModel.saveDailyRecordAsync(dailyRecord)
                    val user = planUiState.value.user
                    // The water label is formatted only when the UI state holds a user, because
                    // the imperial or metric choice comes from that user.
                    if (user != null) {
                        planViewModel.waterProgressLabel.value = (
                            dailyRecord.waterProgress.fetchFormattedFractionVolumeStringWithMetric(
                                user.isImperialMassVolume(),
                                requireContext,
                                dailyRecord.waterProgress
                            )
                        )
                    }
                }
                val todo = planUiState.value.todo
                if (todo != null) {
                    planViewModel.updateTodo(todo.copy(isLoading = false))
                }
                planViewModel.setRefreshing(false)
            }

            // Post-onboarding routing. A known non-premium user is sent to the paywall and the
            // activity closes. A premium user, or a missing user, goes to the menu.
            7 -> {
                val discount = (value as TemporaryDiscount?)
                val fragment = capturedE as InitialOnboardingMealPlanLoadingFragment
                val personal = (capturedF as OnBoardingUserDataPersonal)
                val userActivityIntent = (capturedG as Intent)
                // Both halves differ only in the debug print and in the OnboardingCallback
                // selector, 0 when a temporary discount exists and 1 when it does not.
                if (discount != null) {
                    val user = fragment.sharedViewModel.user.value
                    // A null user skips the paywall and reaches navigateToMenu, the same as a
                    // premium user.
                    if (user != null && !user.isPremium()) {
                        val debug = DateUtils.appendValue(
                            "temporary disccount",
                            personal.objectiveData.redoDiet
                        )
                        println(debug)
                        fragment.launchPaywall(
                            intent = userActivityIntent,
                            appsFlyerCallback = OnboardingCallback(fragment, userActivityIntent, 0),
                            screenFrom = "AFTER_ONBOARDING"
                        )
                        // The hosting activity finishes right after the paywall launch so
                        // onboarding is not left on the back stack; if the fragment is detached,
                        // activity is null and nothing finishes.
                        fragment.activity?.finish()
                    } else {
                        fragment.navigateToMenu()
                    }
                } else {
                    val user = fragment.sharedViewModel.user.value
                    if (user != null && !user.isPremium()) {
                        fragment.launchPaywall(
                            intent = userActivityIntent,
                            appsFlyerCallback = OnboardingCallback(fragment, userActivityIntent, 1),
                            screenFrom = "AFTER_ONBOARDING"
                        )
                        fragment.activity?.finish()
                    } else {
                        fragment.navigateToMenu()
                    }
                }
            }

            // Selection toggle for a meal-type percentage field. onChange(true) is called first on
            // every change, whether the value is true or false. The field's enabled state then
            // follows the new selection.
            8 -> {
                val isSelected = value as Boolean
                val onChange = capturedE as (Boolean) -> Unit
                val editText = capturedF as EditText
                val holder = capturedG as MealTypeViewHolder
                onChange.invoke(true)
                editText.isEnabled = isSelected
                if (!isSelected) {
                    // While the holder is updating, the text is left as it is, so binding code can
                    // set a value without this handler replacing it with "0%".
                    if (!holder.updating) {
                        editText.setText("0%")
                    }
                    // The background is removed whenever the field is deselected, including while
                    // the holder is updating.
                    editText.setBackgroundDrawable(null)
                }
            }

            // Profile-picture update. The new URL is stored on the member before the image chain
            // runs, so the chain reads that value from member.pictureURL and the model and the
            // view show the same picture.
            9 -> {
                val image = value as String
                val member = capturedE as Member
                val fragment = capturedF as TeamsFragment
                val imageProfile = capturedG as ShapeableImageView
                member.pictureURL = image
                com.bumptech.glide.b_2
                    .c(fragment.requireContext())
                    .p(member.pictureURL)
                    .a(ImageRequestOptions.defaultOptions())
                    .c()
                    .r(R.drawable.default_profile)
                    .K(imageProfile)
            }

            // Member-removed branch. A success message is shown, the inactive-members card is
            // hidden when no inactive members remain, and the member is removed from both the
            // nested members list and the adapter's row list.
            10 -> {
                val adapter = capturedE as TeamHomeAdapter
                val holder = capturedF as MemberViewHolder
                val member = capturedG as Member
                val message = adapter.context.getString(R.string.success_member_removed_from_team)
                adapter.hostFragment.showMessage(message)

                //remove member from inactive list
                if (adapter.team.fetchInactiveMembers().isEmpty()) {
                    holder.binding.cardInactiveMembers.visible(false)
                }

                //remove item from list
                holder.membersAdapter?.run {
                    // Rows in the nested list are pairs whose first element is the member, so the
                    // position is found by comparing first elements.
                    val list = data
                    val fetchAlphabetIndex =
                        list.map { it.first }.indexOf(member)
                    // notifyItemRemoved is called before the pair is removed from data, so the
                    // nested adapter is notified of the position while the item is still in the
                    // list.
                    notifyItemRemoved(fetchAlphabetIndex)
                    val memberPair = list.find { it.first == member }
                    list.remove(memberPair)
                }

                val items = adapter.items
                // Outer rows are matched by member id rather than by object identity, so a
                // different Member instance with the same id is still found.
                val position =
                    items.indexOfFirst { it is MemberRowItem && it.member.id == member.id }
                // indexOfFirst returns -1 when no row matches; then neither the notification nor
                // the removal runs.
                if (position != -1) {
                    adapter.notifyItemRemoved(position)
                    items.removeAt(position)
                }
            }

            // Password-confirmation result. A Success of true clears state through
            // WelcomeBackCoroutine and restarts onboarding. A Success of false shows an
            // incorrect-password alert. The confirm button is re-enabled and made opaque on every
            // path.
            11 -> {
                val state = (value as Response<*>)
                val context = (capturedE as Context)
                val params = (capturedF as ComposeParams)
                val btnConfirm = (capturedG as Button)
                when (state) {
                    is Response.Success -> {
                        if (state.data as Boolean) {
                            // A new IO-dispatcher scope is created for this coroutine, so it is
                            // not tied to the fragment and keeps running after the activity
                            // finishes.
                            CoroutineLauncher.launch(
                                CoroutineScope(DispatcherHolder.io),
                                null,
                                WelcomeBackCoroutine(context, null),
                                3
                            )

                            val intent = Intent(context, OnBoardingActivity::class.java)
                            // Do not display the welcome back
                            intent.putExtra("ARGS_DO_NOT_SHOW_WELCOME_BACK", true)
                            // The result code 20 is set on the calling activity before the new
                            // activity starts and the old one finishes.
                            params.fragment?.activity?.setResult(20)
                            // params.fragment!! throws if no fragment was supplied, but only after
                            // setResult has already been skipped silently by the ?. chain.
                            params.fragment!!.startActivity(intent)
                            params.fragment!!.activity?.finish()
                        } else {
                            val dataInfo = AlertDialobOject(
                                title = params.fragment!!.getString(R.string.verify_password_message),
                                message = params.fragment!!.getString(R.string.incorrect_password),
                                positiveButtonText = params.fragment!!.getString(R.string.got_it)
                            )
                            params.fragment!!.showAlertDialog(dataInfo)
                        }
                        btnConfirm.alpha = 1f
                        btnConfirm.isEnabled = true
                    }

                    is Response.Error -> {
                        btnConfirm.alpha = 1f
                        btnConfirm.isEnabled = true
                    }
                }
            }

            // Family-plan purchase. The captured values are Ref.ObjectRef holders, so the view
            // models are read from element when the value arrives, not when the observer is built.
            12 -> {
                ((capturedE as Ref.ObjectRef<Any?>).element as PaywallViewModel).setSheetVisible(true)
                // The paywall sheet is made visible first. The purchase starts only when the menu
                // view model holder is filled.
                val viewModel = (capturedF as Ref.ObjectRef<Any?>).element as MenuViewModel?
                if (viewModel != null) {
                    val purchase = (capturedG as Purchase)
                    // products.first() throws NoSuchElementException if the purchase carries no
                    // product ids.
                    val products = purchase.products
                    viewModel.purchaseProduct(
                        purchase,
                        products.first(),
                        "family_plan",
                        null,
                        { ProviderSwitch(15)() }
                    )
                }
            }

            // Saves repetitive-meal reminders once the day record arrives. It updates the
            // in-memory list, persists it, shows a message, schedules notifications and closes the
            // sheet. A null record changes nothing, and the progress bar stays visible.
            13 -> {
                val dailyRecord = value as DailyRecord?

                val fragment = capturedE as RepetitiveMealsFragment

                val mealRepetitiveList = capturedF as ArrayList<*>
                val selectedDate = capturedG as Date

                if (dailyRecord != null) {
                    // Finds the UID of the first item in the meal being edited, checking food,
                    // recipe, quick and planner items in that order. The UID is used later to
                    // scroll back to that item.
                    val mealItemToChangeMark: String? = fragment.editingIndex?.let { ii ->
                        val oldRepetitiveMeal = fragment.repetitiveMeals[ii.toInt()]

                        oldRepetitiveMeal.foodItems.firstOrNull()?.mealUID
                            ?: oldRepetitiveMeal.recipeItems.firstOrNull()?.mealUID
                            ?: oldRepetitiveMeal.quickItems.firstOrNull()?.mealUID
                            ?: oldRepetitiveMeal.plannerFoodItems.firstOrNull()?.mealUID
                    }
                    // In edit mode the edited entry's week days are cleared, so only the newly
                    // chosen days are kept.
                    if (fragment.isEditMode) {
                        fragment.editingIndex?.let { ii ->
                            fragment.repetitiveMeals[ii.toInt()].weekDays.clear()
                        }
                    }
                    // The selected days are removed from every entry with the same meal id, so no
                    // day belongs to two reminders for one meal.
                    fragment.repetitiveMeals.forEach { repetitiveMeal ->
                        if (repetitiveMeal.mealID == fragment.mealId) {
                            repetitiveMeal.weekDays.removeAll(
                                fragment.selectedWeekDays.toMutableList()
                            )
                        }
                    }
                    val logHandler = DailyRecordLogHandler(6)
                    // Entries matched by the predicate are dropped before the new entry is added,
                    // so an entry added below is never removed in this same pass.
                    fragment.repetitiveMeals.removeIf(FilterPredicate(logHandler, 21))
                    // A new reminder model is appended only when the chosen day list is non-empty.
                    if (mealRepetitiveList.isNotEmpty()) {
                        fragment.repetitiveMeals.add(
                            fragment.repetitiveMeal.toModel(fragment.mealId)
                        )
                    }

                    // The full list, after these changes, is written to preferences in one call.
                    fragment.appPreferences.setRepetitiveMealUserList(
                        DataUtils.toRepetitiveMealList(
                            fragment.repetitiveMeals
                        )
                    )
                    // The message depends on the captured list and edit mode. An empty list in
                    // edit mode reports with the fragment's own selected days; a non-empty list
                    // reports with the captured days. An empty list outside edit mode shows no
                    // message.
                    if (mealRepetitiveList.isEmpty() && fragment.isEditMode) {
                        fragment.showSuccess(
                            fragment.getString(
                                R.string.message_success_created_reminder,
                                ViewUtils.formatWeekDays(fragment.daysSelected, fragment.requireContext())
                            )
                        )
                    } else if (mealRepetitiveList.isNotEmpty()) {
                        fragment.showSuccess(
                            fragment.getString(
                                R.string.message_success_updated_reminder,
                                ViewUtils.formatWeekDays(mealRepetitiveList, fragment.requireContext())
                            )
                        )
                    }

                    if (mealItemToChangeMark != null) {
                        // The scroll is posted to the main looper with a 300 ms delay, so it runs
                        // on a later main-thread turn rather than during this call.
                        Handler(Looper.getMainLooper()).postDelayed(
                            MealScrollTask(fragment, mealItemToChangeMark, 10),
                            300L
                        )
                    }
                    // Reminder notifications are rebuilt on the IO dispatcher in a scope not tied
                    // to the fragment.
                    CoroutineLauncher.launch(
                        CoroutineScope(DispatcherHolder.io),
                        null,
                        RepetitiveMealsNotificationCoroutine(fragment, null),
                        3
                    )

                    fragment.binding!!.progressBar.visible(false)
                    fragment.binding!!.btnSave.alpha = 1f
                    fragment.binding!!.btnSave.isEnabled = true
                    // The record is saved only when the fragment's current date is on or after the
                    // selected date, compared by day start. For example, current day the 10th and
                    // selected day the 12th compares below zero, so nothing is saved.
                    if (DateUtils.startOfDay(fragment.currentDate)
                            .compareTo(DateUtils.startOfDay(selectedDate)) >= 0
                    ) {
                        fragment.planViewModel?.saveDailyRecordAsync(dailyRecord)
                    }
                    // The dialog is made cancelable again before it is dismissed; dismissal only
                    // happens when the fragment is shown as a dialog.
                    fragment.dialog?.setCancelable(true)
                    if (fragment.showsDialog) {
                        fragment.dismiss()
                    }
                }
            }

            // Meal-plan restore check. The spinner is closed and the meal items across all scanned
            // records are counted. If any exist, the user chooses what to do; otherwise the
            // restore activity is started at once with delete-all.
            14 -> {
                val scanResult = (value as List<DailyRecord>)
                val spinner = (capturedE as SpinnerDialogFragment)
                val fragment = (capturedF as PaywallRestoreSetupMealPlanFragment)
                val intent = (capturedG as Intent)
                if (spinner.isAdded) {
                    spinner.dismiss()
                }
                // Sums item counts across records; for example, records holding 0 and 3 items give
                // 3, which opens the choice dialog.
                val findAllMEals = scanResult.sumOf {
                    it.mealProgress.meals.collectMealItemsFromMeals().size
                }

                if (scanResult.isNotEmpty() && findAllMEals > 0) {
                    // Three-button dialog: the positive and negative actions go to
                    // RestoreDeleteAction with selectors 0 and 1, and the third button goes to
                    // ProviderSwitch(15).
                    fragment.showAlertDialog(
                        AlertDialobOject(
                            title = fragment.getString(R.string.delete_local_meal_plan_dialog_title),
                            message = fragment.getString(R.string.delete_local_meal_plan_dialog_message),
                            positiveButtonText = fragment.getString(R.string.delete_local_meal_plan_dialog_subtitle),
                            negativeButtonText = fragment.getString(R.string.delete_local_meal_plan_dialog_special_message),
                            thirdButtonText = fragment.getString(R.string.delete),
                            positiveActionListener = RestoreDeleteAction(intent, fragment, 0),
                            negativeActionListener = RestoreDeleteAction(intent, fragment, 1),
                            thirdActionListener = ProviderSwitch(15)
                        )
                    )
                } else {
                    // With no local meal items, the delete-all flag is set and the activity
                    // launches directly without asking.
                    intent.putExtra("ARGS_DELETE_ALL", DeleteAllData.DELETING_ALL)
                    fragment.activityLauncher.launch(intent, null)
                }
            }

            else -> {
                // Default branch for team joining, used for every caseId outside 0 to 14. The
                // progress bar is hidden first, whatever the outcome.
                val response = (value as Response<*>)
                val progressBar = (capturedE as ProgressBar)
                val fragment = (capturedF as WaitingRoomTeams)
                val codeBlock = (capturedG as () -> Unit)
                progressBar.visible(false)
                when (response) {
                    is Response.Success -> {
                        // The attachment check comes first in the &&, so the data cast is never
                        // reached for a detached fragment; the block runs only when the payload is
                        // true.
                        if (ViewUtils.isFragmentAttached(fragment) && response.data as Boolean) {
                            codeBlock.invoke()
                            val destination = NavHostFragment.findNavController(fragment).currentDestination
                            // Ids are compared through their string forms, which match only when
                            // the ints are equal. A null destination gives "null" and never
                            // matches, so no navigation happens.
                            if (destination?.id.toString() == R.id.TeamHomeFragment.toString()) {
                                // isJoiningFirstTime is passed as true so the team home screen can
                                // tell it was reached by joining.
                                val bundle = BaseUtils.bundleOf("isJoiningFirstTime", true)
                                NavHostFragment.findNavController(fragment)
                                    .navigate(R.id.teamHome, bundle, null)
                            }
                        }
                    }

                    is Response.Error -> {
                        // Errors are reported, printed and shown only while the fragment is
                        // attached, so nothing is shown on a fragment that has left the screen.
                        if (ViewUtils.isFragmentAttached(fragment)) {
                            CrashReporter.getInstance().recordFailure(response.failure)
                            println(DataUtils.describeFailure(response.failure))
                            fragment.showMessage(fragment.getFailureMessage(response.failure))
                        }
                    }
                }
            }
        }
    }
}
