/*
 * Handles every LiveData update on the plan screen through one observer, where caseIndex picks the
 * handler and the untyped value is cast to the type that case expects. Handlers push daily record
 * changes into the fragment's planViewModel, open screens, dialogs and the paywall, or start
 * coroutine jobs such as DailyRecordTask and PremiumUpdateJob. Cases 4 and 5 attach new observers
 * with indexes 11 and 12 to a record loaded by id, so those indexes are the second step of that
 * flow and save the record. An unlisted index updates the record and refreshes plan data.
 */
package app.plan

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.dialogs.ComebackDialog
import app.recipe.RecipeBottomSheet
import app.tasks.failure.CrashReporter
import utils.ViewUtils
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.ResponseMealItemPlanner
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.textToFood.dataclass.ResponseTallaria
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date
import app.weight.data.DateUtils

/** Observer shared by the plan screen; [caseIndex] selects which LiveData it handles. */
class PlanObserver(val fragment: PlanFragment, val caseIndex: Int) : Observer<Any?> {

    /**
     * Each value is cast before it is checked. Cases 3, 7, 9, 10, 13 and 14 use non-null casts, so
     * a null value throws there. A value of the wrong type throws ClassCastException in any case.
     */
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            0 -> {
                val tallaria = value as ResponseTallaria?
                if (tallaria != null) {
                    val dailyRecord = tallaria.dailyRecord
                    // The copy replaces mealProgress's nutrientsProgress with the record's
                    // top-level nutrientsProgress, so the calorie recount below works from the
                    // response's nutrients.
                    val record =
                        dailyRecord.copy(
                            mealProgress =
                                dailyRecord.mealProgress.copy(
                                    nutrientsProgress = dailyRecord.nutrientsProgress,
                                ),
                        )
                    record.mealProgress.updateConsumedCalories()
                    fragment.planViewModel.updateDailyRecordAsync(record)
                    val planViewModel = fragment.planViewModel
                    // Reschedules the currently shown date. displayedPlanUiState must hold a value
                    // here, or the !! throws.
                    planViewModel.scheduleSelectedDateUpdate(
                        fragment.planViewModel.displayedPlanUiState.value!!.selectedDate,
                        false,
                    )
                    // The streak bottom sheet check runs only when stored data exists. Without
                    // plan data it receives an empty record list, otherwise only the recent
                    // records.
                    val data = fragment.mSharedPreferences.getStreakBottomSheetData()
                    if (data != null) {
                        val planData = fragment.planViewModel.planUiState.value.planData
                        val dailyRecords =
                            if (planData != null) {
                                planData.filterRecentRecords().map { it.value.dailyRecord }
                            } else {
                                emptyList()
                            }
                        data.streakBottomMustBeShown(
                            dailyRecords,
                            fragment.draletoAnalyticsManager,
                            PlanFragmentAction(fragment, 2),
                        )
                    }
                    // Resetting the response to null means a later delivery hands this case null,
                    // which it skips, so the same response is not applied twice.
                    fragment.planViewModel.tallariaResponse.value = null
                }
            }

            1 -> {
                val planner = value as ResponseMealItemPlanner?
                if (planner != null) {
                    val dailyRecord = planner.dailyRecord
                    // Runs in the fragment's lifecycleScope, so the task is cancelled if the
                    // fragment's lifecycle is destroyed.
                    fragment.lifecycleScope.launch {
                        DailyRecordTask(fragment, dailyRecord).run()
                    }
                }
            }

            2 -> {
                val record = value as DailyRecord?
                if (record != null) {
                    println("forcing update")
                    fragment.planViewModel.updateDailyRecordAsync(record)
                }
            }

            3 -> {
                val response = value as Response<*>
                // Success must carry a Recipe, which opens in a bottom sheet. Error shows nothing;
                // it only tags and records the failure with the crash reporter.
                when (response) {
                    is Response.Success<*> -> {
                        RecipeBottomSheet.newInstance(
                            response.data as Recipe,
                            false,
                            false,
                            null,
                            false,
                            false,
                            false,
                        ).show(fragment.parentFragmentManager, "TAG_BELDERIA_BOTTOMSHEET")
                    }

                    is Response.Error -> {
                        CrashReporter.getInstance().setCustomKey("openBelderiaRecipeFromIntent", true)
                        CrashReporter.getInstance().recordException(response.failure)
                    }
                }
            }

            4 -> {
                val user = value as User?
                if (user != null) {
                    val str = "userdashboarddddddddddddddd " + user.preferences
                    println(str)
                    // Acts only when a record for the selected date is already loaded. That record
                    // is reloaded by id and observed with case 11, which saves it.
                    if (fragment.planViewModel.dailyRecordByDate.value != null) {
                        val planViewModel = fragment.planViewModel
                        planViewModel.target2Seleccionado.value = 2
                        Log.d("FORCING_FASTING", "responseLauncherFasting")
                        val planViewModel2 = fragment.planViewModel
                        val dailyRecordLiveData =
                            planViewModel2.loadDailyRecordLiveDataById(
                                fragment.planViewModel.dailyRecordByDate.value!!.dailyRecordID,
                            )
                        val viewLifecycleOwner = fragment.viewLifecycleOwner
                        // Binding to viewLifecycleOwner removes the chained observer when the
                        // fragment's view is destroyed.
                        dailyRecordLiveData.observe(viewLifecycleOwner, PlanObserver(fragment, 11))
                    }
                }
            }

            5 -> {
                // Unlike case 4, there is no check that dailyRecordByDate holds a value, so the !!
                // throws when it is empty. The loaded record is observed with case 12.
                if (value as User? != null) {
                    val planViewModel = fragment.planViewModel
                    val dailyRecordLiveData =
                        planViewModel.loadDailyRecordLiveDataById(
                            fragment.planViewModel.dailyRecordByDate.value!!.dailyRecordID,
                        )
                    val viewLifecycleOwner = fragment.viewLifecycleOwner
                    dailyRecordLiveData.observe(viewLifecycleOwner, PlanObserver(fragment, 12))
                }
            }

            6 -> {
                // A non-null user is marked premium in memory first. The job is launched whether
                // or not the user is null.
                val user = value as User?
                if (user != null) {
                    user.isPremium = true
                }
                val planViewModel = fragment.planViewModel
                // Launched on Dispatchers.IO in viewModelScope, so the job is tied to the view
                // model rather than to the fragment's view.
                planViewModel.viewModelScope.launch(Dispatchers.IO) {
                    PremiumUpdateJob(planViewModel, user).run()
                }
            }

            7 -> {
                val booleanValue = value as Boolean
                // Only false opens the confirm dialog; true does nothing.
                if (!booleanValue) {
                    fragment.showConfirmDialog()
                }
            }

            8 -> {
                val recipe = value as Recipe?
                if (recipe != null) {
                    ViewUtils.openRecipeDetail(fragment, recipe, false, "plan")
                    // Posts false to shouldOpenRecipe after the detail screen opens. postValue
                    // applies the change later on the main thread.
                    fragment.mMenuSharedViewModels.shouldOpenRecipe.postValue(false)
                }
            }

            9 -> {
                val booleanValue = value as Boolean
                if (booleanValue) {
                    fragment.discountViewModel.checkDiscount()
                }
            }

            10 -> {
                val documentSnapshot = value as DocumentSnapshot
                // The flag is set before the document is inspected, so it becomes true even when
                // the document or the lastLogin field is missing.
                fragment.planViewModel.lastLoginChecked = true
                if (documentSnapshot.exists() && documentSnapshot.contains("lastLogin")) {
                    // The lastLogin field must be a Firestore Timestamp, or the cast throws.
                    val lastLogin = (documentSnapshot.get("lastLogin") as Timestamp).toDate()
                    val diffDays = DateUtils.daysBetween(Date(), lastLogin)
                    println("diffDays $diffDays")
                    // At 30 or more days the comeback dialog opens for any user. From 7 to 29 days
                    // the paywall opens, but only when a user view model exists and the user is
                    // not premium. Below 7 nothing happens. For example, a daysBetween result of
                    // 45 takes the dialog branch and 10 takes the paywall branch.
                    if (diffDays >= 30) {
                        fragment.addComebackDiscount()
                        // Both offer branches add the comeback discount and store that the offer
                        // was shown before opening their screen.
                        fragment.mSharedPreferences.setShowedComebackOffer(true)
                        val dialog = ComebackDialog()
                        dialog.arguments = Bundle()
                        dialog.show(fragment.parentFragmentManager, "")
                    } else if (diffDays >= 7) {
                        val mUserViewModel = fragment.mUserViewModel
                        if (mUserViewModel != null && !mUserViewModel.isPremium) {
                            fragment.addComebackDiscount()
                            fragment.mSharedPreferences.setShowedComebackOffer(true)
                            val intent = Intent(fragment.requireContext(), PayWallActivity::class.java)
                            ViewUtils.launchWithPayWallCheck(
                                fragment,
                                null,
                                PayWallIntentAction(intent, fragment, 0),
                                "banner",
                            )
                        }
                    }
                }
            }

            11 -> {
                val record = value as DailyRecord?
                if (record != null) {
                    // Cases 11 and 12 are the observers chained by cases 4 and 5; both save the
                    // reloaded record.
                    fragment.planViewModel.saveDailyRecordAsync(record)
                }
            }

            12 -> {
                val record = value as DailyRecord?
                if (record != null) {
                    fragment.planViewModel.saveDailyRecordAsync(record)
                }
            }

            13 -> {
                val finish = value as Boolean
                if (finish) {
                    // Opens onboarding and then finishes the host activity, if the fragment is
                    // still attached to one.
                    fragment.startActivity(Intent(fragment.requireContext(), OnBoardingActivity::class.java))
                    fragment.activity?.finish()
                }
            }

            14 -> {
                // The cast only checks that the value is a Boolean. Unlike case 9, the discount
                // check runs for both true and false.
                value as Boolean
                fragment.discountViewModel.checkDiscount()
            }

            else -> {
                val record = value as DailyRecord?
                if (record != null) {
                    // Updates the record first, then refreshes plan data in a coroutine on
                    // viewModelScope.
                    fragment.planViewModel.updateDailyRecordAsync(record)
                    fragment.planViewModel.viewModelScope.launch { fragment.planViewModel.planDataRefresher.refresh() }
                }
            }
        }
    }
}
