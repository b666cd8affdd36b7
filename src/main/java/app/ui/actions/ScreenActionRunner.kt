/*
 * Runs one of many small UI actions chosen by an integer id, using two untyped values that are
 * cast to whatever types that id needs. A caller builds a runner with the id and the two values,
 * then calls it as a Function0 at the moment the action should happen, often from a click or
 * lambda. Every branch returns Unit except id 21, which returns a computed value. Ids 1, 5, 8, 20,
 * 22 and 23 throw IllegalArgumentException. Any id not matched, including negative ones, falls
 * through to the share-logging branch at the end.
 */
package app.ui.actions

import app.healthconnect2.LogEventTracker
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import coach.chat.ui.FoodCoachUiState
import coach.LikeAndDislikeState
import coach.chat.ui.RecipeCoachUiState
import coach.CoachChatViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Team
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.products.ProductBillingClient
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.PayWallFreeTrialFragment
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import com.dalrivo.technologies.Draleto.refactor.ui.teams.waitingroom.views.WaitingRoomTeams
import app.mealplan.listeners.DialogClickListener
import melnomex.AppFeature
import app.healthconnect.HealthConnectDataTypes
import app.healthconnect.HealthConnectPermissionManager
import kotlin.jvm.internal.Ref
import app.ui.callbacks.DialogDismissListener
import onboarding.OnboardingStep
import paywall.PaywallViewModel
import billing.PaywallStateValue
import app.plan.PlanViewModel
import app.paywall.ProviderSwitch
import app.trial.PurchaseSuccessDialogFactory
import app.callbacks5.ScrollAnimationJob
import streaks.StreaksWeeklyShareDialog
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.launch
import androidx.compose.foundation.ScrollState

/** Runs one of several small screen actions, selected by [actionId], on the captured values. */
class ScreenActionRunner(
    val captured: Any?,
    val payload: Any?,
    val actionId: Int
) : Function0<Any?> {

    /**
     * Takes the id first and maps callback to captured, so any Function1 plus its argument can be
     * wrapped without the primary constructor's argument order.
     */
    constructor(actionId: Int, callback: Function1<*, *>?, payload: Any?) : this(callback, payload, actionId)

    /**
     * Always builds id 13; providerSwitch is never stored or read, so it only serves to select
     * this overload.
     */
    constructor(step: OnboardingStep?, composeParams: ComposeParams?, providerSwitch: ProviderSwitch?) : this(step, composeParams, 13)

    /**
     * Each branch casts with `as`, so a value of the wrong type for the id throws
     * ClassCastException instead of being skipped. Only ids 9, 10 and 21 accept a null captured
     * value.
     */
    override fun invoke(): Any? {
        when (actionId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                captured as Function1<AppFeature, Unit>
                payload as AppFeature
                captured.invoke(payload)
                return Unit
            }
            // Library ids 1, 8, 20, 22 and 23 are in ScreenActionRunnerPending.kt.
            1, 8, 20, 22, 23 -> throw IllegalArgumentException("ScreenActionRunner: kind $actionId is in ScreenActionRunnerPending.kt")
            2 -> {
                @Suppress("UNCHECKED_CAST")
                captured as Function1<Food, Unit>
                // If the UI state holds no food, the callback is not called and the branch still
                // returns Unit; id 3 follows the same rule for recipes.
                payload as FoodCoachUiState
                val food = payload.food
                if (food != null) captured.invoke(food)
                return Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                captured as Function1<Recipe, Unit>
                payload as RecipeCoachUiState
                val recipe = payload.recipe
                if (recipe != null) captured.invoke(recipe)
                return Unit
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                captured as Function1<Uri, Unit>
                payload as Uri
                captured.invoke(payload)
                return Unit
            }
            // Kind 5 is in ScreenActionRunnerPending.kt (s11e6).
            5 -> throw IllegalArgumentException("ScreenActionRunner: kind $actionId is in ScreenActionRunnerPending.kt")
            6 -> {
                captured as Dialog
                payload as PayWallFreeTrialFragment
                // The dialog is dismissed before the success dialog is shown. The cast of
                // hasAnySub.value to Boolean throws if that value is null.
                captured.dismiss()
                PurchaseSuccessDialogFactory.newInstance(2, true, payload.hasAnySub.value as Boolean).show(payload.parentFragmentManager, "")
                // The view model is marked only after show() has been called on the success
                // dialog.
                payload.viewModel.setPurchaseSuccessShown(true)
                return Unit
            }
            7 -> {
                captured as Context
                captured.startActivity(payload as Intent)
                return Unit
            }
            // Both calls are null-safe: a null tracker skips the logging and a null fragment skips
            // opening the subscriptions page. The logging runs first.
            9 -> {
                (captured as LogEventTracker?)?.logBannerBillingRetryTap()
                (payload as Fragment?)?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions")
                    )
                )
                return Unit
            }
            10 -> {
                payload as l4.x_2
                @Suppress("UNCHECKED_CAST")
                val state = captured as State<PaywallUIState?>?
                if (state?.value?.paywallState == PaywallStateValue) payload.A() else payload.A()
                return Unit
            }
            11 -> {
                // The ref's element is read when the action is invoked, not when the runner is
                // built, so a view model stored into the ref later is still the one used.
                captured as Ref.ObjectRef<*>
                (captured.element as PaywallViewModel).setLoadingFlag(false)
                // The loading flag is cleared before the success dialog is shown, and the shown
                // flag is set after it.
                PurchaseSuccessDialogFactory.newInstance(2, true, false)
                    .show((payload as Fragment).parentFragmentManager, "PurchaseSuccessDialogFragment")
                (captured.element as PaywallViewModel).setPurchaseSuccessShown(true)
                return Unit
            }
            12 -> {
                captured as CoroutineScope
                payload as ScrollState
                // Launches the job in the captured scope (default context and start).
                captured.launch(block = ScrollAnimationJob(payload, null))
                return Unit
            }
            13 -> {
                captured as OnboardingStep
                payload as ComposeParams
                // Analytics errors are logged and swallowed so the fragment step below still runs.
                // If the analytics manager or the fragment is null, that step is skipped.
                with(payload) {
                    draletoAnalyticsmanager?.let {
                        try {
                            Log.d("LogEvent", " ====== selfReportedAttributionSkip  =====")
                            it.analytics.logEvent(android.os.Bundle(), "selfReportedAttributionSkip")
                        } catch (t: Exception) {
                            Log.e("LogEvent", "fail selfReportedAttributionSkip", t)
                        }
                    }
                    fragment?.let { frag ->
                        D.c_2.O(frag).n(captured)
                    }
                }
                return Unit
            }
            14 -> {
                @Suppress("UNCHECKED_CAST")
                captured as Function1<String, Unit>
                // Only the product's storeID string reaches the callback.
                captured.invoke((payload as ProductBillingClient).storeID)
                return Unit
            }
            15 -> {
                captured as WaitingRoomTeams
                val id = ((payload as wk.l<*, *>).d as Team).id
                // The `!!` throws NullPointerException if the fragment's binding is null when this
                // runs.
                val progress = captured.binding!!.loadingWaitingRoom
                captured.joinTeam(id, progress, ProviderSwitch(15))
                return Unit
            }
            16 -> {
                captured as WaitingRoomTeams
                payload as Team
                // setContentView must run before the findViewById calls below; otherwise those
                // lookups would return null and the later property writes would throw.
                val dialog = Dialog(captured.requireContext()).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(com.dalrivo.technologies.Draleto.R.layout.dialog_change_password)
                    window?.let { BaseUtils.applyWindowBackground(0, it) }
                    show()
                }
                val title = dialog.findViewById<TextView>(com.dalrivo.technologies.Draleto.R.id.title_dialog_change_password)
                val etPassword = dialog.findViewById<EditText>(com.dalrivo.technologies.Draleto.R.id.et_password_change_password)
                val btnConfirm = dialog.findViewById<Button>(com.dalrivo.technologies.Draleto.R.id.button_ok)
                val btnCancel = dialog.findViewById<Button>(com.dalrivo.technologies.Draleto.R.id.btn_cancel_dialog_change_p)
                val tvError = dialog.findViewById<TextView>(com.dalrivo.technologies.Draleto.R.id.tv_error_dialog_change_password)
                title.text = captured.getString(com.dalrivo.technologies.Draleto.R.string.team_password_required)
                etPassword.hint = captured.getString(com.dalrivo.technologies.Draleto.R.string.enter_team_password)
                // The error text starts hidden each time the dialog opens.
                tvError.visibility = View.GONE
                // Cancel only dismisses the dialog. Confirm hands the password field, the dialog,
                // the fragment and the chosen team to DialogClickListener.
                btnCancel.setOnClickListener(DialogDismissListener(dialog, 14))
                btnConfirm.setOnClickListener(DialogClickListener(etPassword, dialog, captured, payload, 3))
                return Unit
            }
            17 -> {
                captured as LikeAndDislikeState
                payload as CoachChatViewModel
                // Only records a dislike when no feedback was given yet.
                if (!captured.isDisliked && !captured.isLiked) {
                    // Example: if isLiked is already true, this block is skipped, so an existing
                    // like is never turned into a dislike here. Starting from both flags false,
                    // the copy sets isDisliked to true and isLiked to false.
                    payload.replaceActionHandler(
                        captured.copy(
                            isLiked = false, isDisliked = true
                        )
                    )
                    payload.ready.j(true)
                    payload.logFeedback(false)
                }
                return Unit
            }
            18 -> {
                captured as HealthConnectPermissionManager
                payload as n5.b_2
                // Requests every type in HealthConnectDataTypes.allTypes at once, not a subset,
                // with null as the last argument.
                captured.requestPermissions(HealthConnectDataTypes.allTypes, payload, null)
                return Unit
            }
            19 -> {
                captured as app.misc.M_2
                payload as MutableState<*>
                // The state's value is read at invoke time, so the callback gets the latest value
                // rather than one captured at construction.
                captured.invoke(payload.value)
                return Unit
            }
            21 -> {
                // This is the only branch that returns a value other than Unit. If captured is
                // null, or the value computed below is null, the payload is returned instead.
                captured as y0.C0_2?
                if (captured != null) {
                    val list = captured.c
                    // With an empty function list, the stored b is reused as is. Otherwise a new
                    // object is built from b, and each function in the list is applied to that
                    // same object in index order. The object's b after the last function becomes
                    // the result.
                    val annotatedString = if (list.isEmpty()) {
                        captured.b
                    } else {
                        val textFieldPointerState =
                            y0.h0_2(captured.b)
                        val includes = list.size
                        for (i in 0 until includes) {
                            @Suppress("UNCHECKED_CAST")
                            (list[i] as Function1<Any?, Any?>).invoke(textFieldPointerState)
                        }
                        textFieldPointerState.b
                    }
                    // The result is written back to captured.b before it is returned, so the next
                    // call starts from it.
                    captured.b = annotatedString
                    if (annotatedString != null) return annotatedString
                }
                return payload as U1.g_2?
            }
            24 -> {
                captured as ComposeParams
                payload as Fragment
                // An analytics failure is printed and swallowed. The share dialog below is shown
                // whether logging succeeds, fails or is skipped because the manager is null.
                with(captured) {
                    draletoAnalyticsmanager?.let {
                        try {
                            Log.d("LogEvent", "=========== setStreaksWeeklyShare ===============")
                            it.analytics.logEvent(android.os.Bundle(), "streaksWeeklyShare")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                StreaksWeeklyShareDialog().show(payload.parentFragmentManager, "")
                return Unit
            }
            else -> {
                // Every unlisted id lands here, so an unknown id paired with values that are not a
                // Ref and a LogEventTracker throws ClassCastException.
                captured as Ref.ObjectRef<*>
                payload as LogEventTracker
                (captured.element as PlanViewModel).setShareRequested(true)
                try {
                    Log.d("LogEvent", " ======= dailyInsightsTapShare ==========")
                    payload.analytics.logEvent(android.os.Bundle(), "dailyInsightsTapShare")
                } catch (t: Exception) {
                    Log.e("LogEvent", "fail", t)
                }
                return Unit
            }
        }
    }
}
