/*
 * Routes each value from one of several plan-screen flows to the plan fragment. The handler is
 * picked by the caseIndex given at construction, not by the value's type. Each branch casts the
 * value to the type its flow carries, so a collector must be attached only to the matching flow,
 * or the cast throws. Handlers cover authentication state, streak results, sharing, deletions,
 * action events, paywalls, discounts, snackbars and a loading dialog. Most call the fragment's
 * view models and then clear the consumed event by setting it to null or an idle state.
 */
package app.plan

import android.content.Intent
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.meal.sync.AuthenticatedState
import app.meal.sync.MealDeletionSuccess
import app.meal.sync.PerfectWeekSuccess
import app.meal.sync.RecordAwaiting
import app.meal.sync.RecordEvent
import app.meal.sync.StreakState
import app.meal.sync.SuspendKeyA
import app.meal.sync.SuspendKeyB
import app.meal.sync.SuspendKeyBase
import app.menu.compose.WeeklyRecordBottomSheet
import app.plan.banner.ActionEvent
import app.plan.banner.PlanUiState
import enums.PayWallSource
import app.sharing.SharePlanViewModel
import app.util.CopyUtils
import utils.ViewUtils
import app.billing.screen.AppUtils
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.disccount.TemporaryDiscount
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ShareMenuFunctionalities
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallActivity
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.PlanFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.Serializable

/**
 * Indices 0 through 15 select explicit branches. Any other index, negatives included, falls to the
 * temporary discount handler in the else branch.
 */
class PlanStateCollector2(
    private val planFragment: PlanFragment, private val caseIndex: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                // The idle state only logs. The authenticated state sets isNavigatingAway, and a
                // later unauthenticated state clears that flag after showing the confirm dialog.
                val state = value as SuspendKeyBase
                when (state) {
                    is SuspendKeyA -> {
                        Log.d("AuthCheck", "State Idle")
                    }

                    is AuthenticatedState -> {
                        planFragment.isNavigatingAway = true
                        Log.d("AuthCheck", "Estado: Autenticado. Usuario: ${state.user.uid}")

                    }

                    is SuspendKeyB -> {
                        Log.d("AuthCheck", "Estado: No Autenticado.")
                        // Both paths show the confirm dialog; the flag only decides whether it is
                        // reset afterwards.
                        if (planFragment.isNavigatingAway) {
                            planFragment.showConfirmDialog()
                            planFragment.isNavigatingAway = false // Reset the flag
                        } else {
                            planFragment.showConfirmDialog()
                        }
                    }

                }
            }


            1 -> {
                val newState = value as StreakState
                Log.d("PERFECTWEEK", "STATE (in STARTED): ${newState}")
                // Any StreakState other than PerfectWeekSuccess is logged and otherwise ignored.
                when (newState) {
                    is PerfectWeekSuccess -> {
                        // Only the reset to Idle and the bottom sheet depend on isPerfect. The
                        // week's records below are pushed whether or not the week is perfect.
                        if (newState.isPerfect) { // Use the result object from the state
                            planFragment.planViewModel.perfectWeekValidation.streakState.update { StreakState.Idle }
                            // The bottom sheet needs both a perfect result and the state's request
                            // for the weekly breakdown animation.
                            if (newState.showAnimationWeeklyBreakDown) {
                                WeeklyRecordBottomSheet().show(planFragment.parentFragmentManager,"StreaksBottomSheetTag")
                            }
                        }

                        // Push every updated record of the week to the view model
                        newState.dailyRecordWeekUpdated.forEach { record ->
                            planFragment.planViewModel.updateDailyRecordAsync(
                                dailyRecord = record
                            )
                        }
                    }

                    else -> {}
                }
            }

            2 -> {
                // A non-null string marks a finished share. This acts only when the fragment is
                // active and a current record id exists. It then refreshes that record through
                // mPlanViewmodel and afterwards has planViewModel reload with a null id.
                val isSuccessSharingFlow = value as String?
                if (isSuccessSharingFlow != null && ViewUtils.isFragmentActive(
                        planFragment,
                        planFragment
                    )
                ) {
                    val currentRecordId = planFragment.mPlanViewmodel.userStateFlow.value.dailyRecord?.dailyRecordID
                    if (currentRecordId != null) {
                        planFragment.mPlanViewmodel.refreshDailyRecord(currentRecordId)
                        planFragment.planViewModel.reloadDailyRecord(null)
                    }
                }
            }

            3 -> {
                // Only a MealDeletionSuccess is acted on. Its record is applied, then the shared
                // event state is set to RecordAwaiting so the deletion counts as consumed.
                val event = value as RecordEvent?
               if (event != null && event is MealDeletionSuccess) {

                    planFragment.planViewModel.updateDailyRecordAsync(dailyRecord = event.dailyRecord)
                    planFragment.planViewModel.recordEvents.state.update { RecordAwaiting }
                }
            }


            4 -> {
                val pair = value as Pair<ShareMenuFunctionalities, Boolean?>?
                if (pair != null) {
                    // The share event is cleared before the menu opens, so the pair is consumed
                    // even if building the share fails.
                    planFragment.planViewModel.shareMenuEvent.setValue(null)
                    val (shareParams, value2) = pair
                    // The fragment's root view replaces whatever view the params carried.
                    shareParams.viewToShare = planFragment.binding.root
                    val imageUri = value2
                    ViewUtils.shareMenu(
                        planFragment,
                        shareParams,
                        imageUri,
                        -1
                    )
                }
            }

            5 -> {
                val event = value as ActionEvent?
                if (event != null) {
                    // Any exception is caught, including a null from the fallback lookup below,
                    // and resetActionEvent still runs. The event is therefore reset on both paths.
                    try {
                        // The event's own record is preferred. Otherwise the record comes from the
                        // planViewModel held in composeParams, and a null at either step throws
                        // inside the try.
                        val dailyRecordInitial: Serializable =
                            event.dailyRecord ?: (planFragment.composeParams.value as ComposeParams).planViewModel!!.currentDailyRecord.value!!
                        // Work on a detached copy so the undo action keeps the previous state
                        val dailyRecord = CopyUtils.deepCopy(dailyRecordInitial) as DailyRecord

                        // The lambda passed last re-applies the deep copy, so it restores the
                        // record as it stood when the event arrived.
                        ViewUtils.showSnackbar(
                            planFragment,
                            planFragment.binding.root,
                            event.text(planFragment.requireContext()),
                            2131232913, // drawable resource id
                            true,
                            { planFragment.planViewModel.updateDailyRecordAsync(dailyRecord = dailyRecord) }
                        )
                        planFragment.planViewModel.resetActionEvent()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        planFragment.planViewModel.resetActionEvent()
                    }
                }
            }

            6 -> {
                // Any non-null value, true or false, opens the paywall if the user view model is
                // null or not premium. The special-offer and source extras are added inside the
                // action, just before the activity starts.
                val showSpecialOffer = value as Boolean?
                if (showSpecialOffer != null) {
                    val mUserViewModel = planFragment.mUserViewModel
                    if (mUserViewModel == null || !mUserViewModel.isPremium) {
                        val intent = Intent(planFragment.requireContext(), PayWallActivity::class.java)
                        ViewUtils.openPayWall(planFragment, action = {
                            intent.putExtra("SHOW_SPECIAL_OFFER",true)
                            intent.putExtra("ARGS_SOURCE", "PLAN")
                            planFragment.startActivity(intent)
                            true
                        }, discount = "banner")
                    }
                }
            }

            7 -> {
                // Fastings replace the fasting view model's state only when the plan data holds a
                // non-empty list. A null plan or an empty list leaves the previous fastings in
                // place.
                val data = value as PlanUiState
                val planData = data.planData
                if (planData != null) {
                    val fastings = planData.fastings
                    if (!fastings.isNullOrEmpty()) {
                        planFragment.fastingViewModel.fastingsState.value = fastings
                    }
                }
            }

            8 -> {
                // Any non-null value acts, but only when a current record id exists. The record is
                // reloaded by that id and the pending meal cleared; with no current record the
                // event changes nothing.
                val updateFreeTrialNotificationsMessage = value as Boolean?
                if (updateFreeTrialNotificationsMessage != null) {
                    val currentRecordId = planFragment.planViewModel.userStateFlow.value.dailyRecord?.dailyRecordID
                    if (currentRecordId != null) {
                        planFragment.planViewModel.reloadDailyRecord(currentRecordId)
                        (planFragment.referralViewModel.value as SharePlanViewModel).pendingMeal.setValue(null)
                    }
                }
            }

            9 -> {
                // 0 shows the awaiting-analysis message and 1 the new-plan message; any other
                // number is ignored.
                val responsePickImage = value as Int?
                if (responsePickImage != null) {
                    when (responsePickImage) {
                        0 -> {
                            ViewUtils.showSnackbar(
                                planFragment,
                                planFragment.binding.root,
                                planFragment.getString(R.string.photo_analysis_awaiting_response_message),
                                R.drawable.background_snackbar,
                                false
                            )
                        }

                        1 -> {
                            ViewUtils.showSnackbar(
                                planFragment,
                                planFragment.binding.root,
                                planFragment.getString(R.string.upload_new_plan),
                                R.drawable.background_snackbar,
                                false
                            )
                        }
                    }
                }
            }

            10 -> {
                val newMealOnboarding = value as Boolean?
                if (newMealOnboarding == true) {
                    ViewUtils.showSnackbar(
                        planFragment,
                        planFragment.binding.root,
                        planFragment.getString(R.string.meal_eaten_message),
                        R.drawable.background_snackbar,
                        false
                    )
                    planFragment.planViewModel.refreshDailyRecord(
                        planFragment.planViewModel.currentDailyRecordId
                    )
                    planFragment.onboardingViewModel.newMealOnboardingEvent.setValue(null)
                }
            }

            11 -> {
                // Two independent checks follow. The winback event is cleared at the end for any
                // non-null value, whether or not a paywall opened.
                val showWinbackDiscount = value as Boolean?
                if (showWinbackDiscount != null) {
                    Log.d("SUBSCRIPTIONEXPIRED", "  subscriptionexpiredBEFORE ${planFragment.mSharedPreferences.prefs.getBoolean(
                        "ARGS_FORCE_EXPIRED_VIEW", false)}")
                    // The expired-subscription paywall needs four things: the force flag, a stored
                    // trial response whose state is SUBSCRIPTION_STATE_EXPIRED, the local purchase
                    // flag, and the gap below since it was last shown.
                    if (planFragment.mSharedPreferences.prefs.getBoolean("ARGS_FORCE_EXPIRED_VIEW", false)) {
                        planFragment.mSharedPreferences.freeTrialResponse?.let { trialResponse ->
                            val isStateExpired = trialResponse.state == "SUBSCRIPTION_STATE_EXPIRED"
                            Log.d("FREETRIAL", "isStateExpired $isStateExpired")
                            if (isStateExpired) {
                                val lastShownTime = planFragment.mSharedPreferences.prefs.getLong("lastSubscriptionExpiredShown", -1L)
                                val currentTime = System.currentTimeMillis()
                                val oneDayInMs = 1000 * 60 * 60 * 24
                                // The gap is oneDayInMs times two: 86,400,000 × 2 = 172,800,000
                                // ms, which still fits in an Int. With no stored time the default
                                // of -1 always makes the difference large enough.
                                val hasPassedOneDay = (currentTime - lastShownTime) >= (oneDayInMs * 2)
                                if(hasPassedOneDay && planFragment.mSharedPreferences.prefs.getBoolean("hasPurchaseLocal",false)) {
                                    Log.d("SUBSCRIPTIONEXPIRED", "  subscriptionexpired ${planFragment.mSharedPreferences.prefs.getBoolean(
                                        "ARGS_FORCE_EXPIRED_VIEW", false)}")
                                    val prefs = planFragment.mSharedPreferences.prefs
                                    // The show time is stored and, after launch, the force flag is
                                    // written false. This branch therefore stays closed until
                                    // ARGS_FORCE_EXPIRED_VIEW is set true again.
                                    val editor = prefs.edit()
                                    editor.putLong("lastSubscriptionExpiredShown", System.currentTimeMillis())
                                    editor.apply()
                                    planFragment.mSharedPreferences.setHasPurchaseLocal(false)
                                    val intent = Intent(planFragment.requireContext(), PayWallActivity::class.java)
                                    intent.putExtra("SHOW_SUBSCRIPTION_EXPIRED",true)
                                    intent.putExtra("ARGS_SOURCE","PLAN")
                                    planFragment.startActivity(intent)
                                    planFragment.mSharedPreferences.prefs.edit().putBoolean("ARGS_FORCE_EXPIRED_VIEW", false).apply()
                                }
                            }
                        }
                    }

                    if (ViewUtils.isFragmentActive(planFragment, planFragment)) {
                        // isDiscountChecked is set before the annual-switch paywall opens, so
                        // later events skip it while the flag stays true. It also needs the
                        // preference and an active fragment.
                        if (planFragment.mSharedPreferences.prefs.getBoolean("SWITCH_ONE_YEAR_SHOWN_MUST_BESHOWN_CANCELLING", false) && !planFragment.isDiscountChecked) {
                            planFragment.isDiscountChecked = true
                            val intent = Intent(
                                planFragment.requireContext(),
                                PayWallActivity::class.java
                            )
                            intent.putExtra("SWITCH_ANNUAL_PLAN_CANCELLING", true)
                            ViewUtils.openPayWall(
                                planFragment,
                                intentToStart = intent,
                                discount = "WINBACK_DISCOUNT"
                            )
                        }
                    }
                    planFragment.discountViewModel.winbackDiscountEvent.setValue(null)
                }
            }

            12 -> {
                // The Recipe itself is unused. Any non-null one makes the view model emit its
                // empty state on the IO dispatcher, inside viewModelScope rather than the
                // collector's scope.
                val mealResetEvent = value as Recipe?
                if (mealResetEvent != null) {
                    val viewModel = planFragment.planViewModel
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.emitEmptyState()
                    }
                }
            }

            13 -> {
                // Same pattern for a non-null Food, calling emitNullCoroutine instead.
                val mealResetEvent = value as Food?
                if (mealResetEvent != null) {
                    val viewModel = planFragment.planViewModel
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.emitNullCoroutine()
                    }
                }
            }
            14 -> {
                // Only the pair's nullness matters. With a current record id, the record is
                // refreshed and the work view model's source flow cleared; without one the value
                // is left as is.
                val imageUpdateState  = value as Pair<*,*>?
                if (imageUpdateState != null) {
                    val currentRecordId = planFragment.mPlanViewmodel.userStateFlow.value.dailyRecord?.dailyRecordID
                    if (currentRecordId != null) {
                        planFragment.mPlanViewmodel.refreshDailyRecord(currentRecordId)
                        planFragment.workViewModel.value.sourceFlow.setValue(null)
                    }
                }
            }

            15 -> {
                // True shows the loading dialog only when none is held and none is attached under
                // the tag, so repeated true values show one dialog. False dismisses the held one
                // and drops the reference.
                val show = value as Boolean
                if (show) {
                    if (planFragment.nutritionCache == null && planFragment.parentFragmentManager.findFragmentByTag(
                            "LoadingDefaultDialog") == null) {
                        planFragment.nutritionCache = AppUtils.newInstance().apply {
                            show(planFragment.parentFragmentManager, "LoadingDefaultDialog")
                        }
                    }
                } else {
                    planFragment.nutritionCache?.dismiss()
                    planFragment.nutritionCache = null
                }
            }

            else -> {
                // Any non-null discount opens the paywall with the day-completed source for
                // non-premium users. The event is cleared only inside that check, so for premium
                // users it stays set.
                val showPayWagApp = value as TemporaryDiscount?
                if (showPayWagApp != null) {
                    val mUserViewModel = planFragment.mUserViewModel
                    if (mUserViewModel == null || !mUserViewModel.isPremium) {
                        val intent = Intent(planFragment.requireContext(), PayWallActivity::class.java)
                        ViewUtils.openPayWall(planFragment, action = {
                            planFragment.startActivity(intent)
                            true
                        }, discount = PayWallSource.DAY_COMPLETED.value)
                        planFragment.planViewModel.temporaryDiscountEvent.setValue(null)
                    }
                }
            }
        }
    }


}
