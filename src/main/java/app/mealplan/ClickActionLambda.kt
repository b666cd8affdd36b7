/*
 * Packs ten click handlers into one no-argument function object. The branch number picks the
 * handler, and the untyped target and payload are cast to whatever that branch expects, so a
 * caller must pass matching types or the cast throws ClassCastException. Every branch reads the
 * boolean flag, either to choose between two outcomes or to gate the call. The handlers reach into
 * fragments, view models, Compose state and paywall callbacks, and branch 0 hands off to
 * MealPlanBuilderDayFragment.showDateRangeDialog.
 */
package app.mealplan

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.compose.runtime.MutableState
import app.utils.AppUtils
import billing.PaywallStateValue
import app.planner.FoodSelection
import app.purchase.PaywallActions
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.MealItem
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallProductUiState
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial.LogItemBottomSheet

/**
 * The branch value selects the handler in invoke. Target and payload are typed Any? because their
 * real type depends on that branch, and none of the four values change after construction.
 */
internal class ClickActionLambda(
    private val branch: Int,
    private val flag: Boolean,
    private val target: Any?,
    private val payload: Any?
) : () -> Unit {
    /**
     * Nothing is returned, so each click has effect only through the side effects and callbacks of
     * the chosen branch.
     */
    override fun invoke() {
        when (branch) {
            0 -> {
                val fragment = target as MealPlanBuilderDayFragment
                val dailyRecord = payload as DailyRecord
                // Marks the pending dialog as handled and confirmed before the date-range dialog
                // opens; PlanNavigationAction branch 0 sets the same fields but with
                // dialogConfirmed false.
                fragment.builderViewModel.dialogHandled = true
                fragment.isDialogShowing = false
                fragment.builderViewModel.dialogConfirmed = true
                MealPlanBuilderDayFragment.showDateRangeDialog(fragment, flag, dailyRecord)
            }
            1 -> {
                // The payload reaches the callback only when flag is false; with flag true the
                // click does nothing.
                if (!flag) {
                    (target as (Any?) -> Unit)(payload)
                }
            }
            2 -> {
                val context = target as Context
                // With flag false the paywall opens with the CREATE_FOOD source; with flag true
                // the payload callback runs instead.
                if (!flag) {
                    AppUtils.openPayWall(context, "CREATE_FOOD")
                } else {
                    (payload as () -> Unit).invoke()
                }
            }
            3 -> {
                val bottomSheet = target as LogItemBottomSheet
                val onComplete = payload as (Boolean) -> Unit
                val viewModel = bottomSheet.getLogViewModel()
                val recorder = viewModel.voiceRecorder
                val controller = recorder.value
                // Any active recording is stopped, writing into the context's cache directory,
                // before the recorder reference is cleared below.
                if (controller != null) {
                    controller.stopRecording(bottomSheet.requireContext().cacheDir)
                }
                bottomSheet.getLogViewModel().voiceRecorder.value = null
                val analytics = bottomSheet.draletoAnalyticManager
                val user = bottomSheet.mUserViewModel!!
                val filter = bottomSheet.getSharedViewModel().fragmentSource
                // The discard analytics event is logged only when fragmentSource is empty, and the
                // bundle stores the database language under two keys.
                if (filter == "") {
                    val bundle = Bundle().apply {
                        putBoolean("premium", user.isPremium)
                        putString("database_language", user.databaseLanguage)
                        putString("databaseLanguage", user.databaseLanguage)
                        putString("language", user.language)
                        putString("country", user.country)
                    }
                    Log.d("LogEvent", "========== logevent setTallariaDiscardVoicelog $bundle ==========")
                    analytics.logEvent(bundle, "tallariaVoiceLogDiscard")
                }
                // Dismissing depends on flag, but voiceLogDiscarded and onComplete(true) run in
                // both cases.
                if (flag) {
                    bottomSheet.dismiss()
                }
                val vm = bottomSheet.getLogViewModel()
                vm.voiceLogDiscarded.value = true
                if (!bottomSheet.isFragmentMode()) {
                    bottomSheet.mBottomSheetBehavior.I(true)
                    bottomSheet.mBottomSheetBehavior.N0 = true
                }
                onComplete(true)
            }
            4 -> {
                // FoodSelection receives the inverse of flag, so flag false yields true.
                val item = payload as MealItem
                (target as (Any) -> Unit)(FoodSelection(item, !flag))
            }
            5 -> {
                val view = payload as View
                if (!flag) {
                    (target as (View) -> Unit)(view)
                }
            }
            6 -> {
                // Unlike branches 1 and 5, this callback fires only when flag is true; a null
                // payload is passed through unchanged.
                if (flag) {
                    (target as (String?) -> Unit)(payload as String?)
                }
            }
            7 -> {
                val params = target as ComposeParams
                val state = payload as MutableState<String?>
                // With flag true the host activity closes at once. Otherwise the current step
                // decides the back action, and a null or unlisted step does nothing.
                if (flag) {
                    val activity = params.fragment?.activity
                    activity?.finish()
                } else {
                    when (state.value) {
                        "STEP_BARCODE" -> {
                            params.createFoodWithPhotoViewModel.skipBarcode()
                            params.createFoodWithPhotoViewModel.setStep("STEP_NUTRITIONAL_LABEL")
                        }
                        "STEP_NUTRITIONAL_LABEL" -> {
                            val vm = params.createFoodWithPhotoViewModel
                            val toKill = vm.processingJob
                            // Any running label-processing job is cancelled and processingState is
                            // reset to false with no result before the flow moves to the name and
                            // brand step.
                            toKill?.cancel(null)
                            vm.processingState.value = false to null
                            params.createFoodWithPhotoViewModel.setStep("STEP_TAKE_NAME_AND_BRAND")
                        }
                        "STEP_TAKE_NAME_AND_BRAND" -> {
                            // Going back from the name and brand step ends the activity.
                            val activity = params.fragment?.activity
                            activity?.finish()
                        }
                    }
                }
            }
            8 -> {
                val events = payload as PaywallActions
                val state = target as MutableState<PaywallUIState?>?
                if (!flag &&
                    state?.value?.paywallState == PaywallStateValue.trialOffer
                ) {
                    events.onFreeTrialClick()
                    return
                }
                if (!flag &&
                    state?.value?.paywallState == PaywallStateValue.productSelection
                ) {
                    // Here state and its value are non-null, because the comparison above matched
                    // a non-null state. A selected id listed in freeTrialStoreIds routes to
                    // onFreeTrialClick, and any other id routes to onPurchaseClick.
                    if (PaywallProductUiState.freeTrialStoreIds.contains(state!!.value!!.productSelected)) {
                        events.onFreeTrialClick()
                    } else {
                        events.onPurchaseClick()
                    }
                    return
                }
                if (state?.value?.paywallState == PaywallStateValue.standard) {
                    events.onPurchaseClick()
                } else {
                    events.onPurchaseClick()
                }
            }
            else -> {
                val context = target as Context
                val flow = payload as MutableState<Boolean>
                // Any branch outside 0 to 8 lands here. With flag true the paywall opens with the
                // NUTRITION_SCORE source; with flag false the payload boolean flips, so true
                // becomes false.
                if (flag) {
                    AppUtils.openPayWall(context, "NUTRITION_SCORE")
                } else {
                    flow.value = !flow.value
                }
            }
        }
    }
}
