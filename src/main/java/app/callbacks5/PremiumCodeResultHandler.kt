/*
 * Reacts to the latest paywall event in premiumCodeState by dismissing, changing the pending
 * action or showing dialogs. It clears the loading flag first, then branches on the event type. A
 * promotion with an influencer or discount code dismisses the screen, and a premium code is judged
 * by its response value. An ErrorEvent maps known failure types to a message or alert dialog.
 */
package app.callbacks5

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import app.food.screen.FoodActionLambda
import utils.ViewUtils
import app.ui.actions.ScreenActionRunner
import billing.ErrorEvent
import billing.PayWallEvent
import billing.PromotionSuccess
import com.dalrivo.technologies.Draleto.refactor.core.bases.AlertDialobOject
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import kotlin.jvm.internal.Ref
import paywall.PaywallViewModel

internal suspend fun PremiumCodeResultHandler(
    premiumCodeState: MutableState<PayWallEvent?>?,
    viewModelRef: Ref.ObjectRef<PaywallViewModel?>,
    onDismiss: () -> Unit,
    fragmentActivity: FragmentActivity?,
    context: Context
) = run {
    // Nothing happens when the state holder is null or holds no event; the loading flag is left
    // untouched in that case.
    if (premiumCodeState?.value != null) {
        val currentState = premiumCodeState.value
        // The loading flag is cleared for every non-null event, including types that fall into the
        // empty else branch.
        viewModelRef.element!!.setLoadingFlag(false)
        when (currentState) {
            is PromotionSuccess -> {
                val promotionalValue = currentState.promotionalValue
                // Influencer and discount codes take priority: if either is set, the premium code
                // is not examined even when present.
                if (promotionalValue?.influecerCode != null || promotionalValue?.discount != null) {
                    onDismiss()
                } else if (promotionalValue?.premiumCode != null) {
                    val premiumCode = promotionalValue.premiumCode
                    // The pending action is cleared before the response is checked, so a response
                    // other than 0 or 1 leaves no pending action.
                    viewModelRef.element!!.setPendingAction(null)
                    val response = premiumCode.codeResponse
                    // Response 0 sets an ErrorEvent built with null as the pending action.
                    if (response == 0) {
                        viewModelRef.element!!.setPendingAction(ErrorEvent(null))
                    } else if (response == 1) {
                        // Response 1 shows a dialog whose message includes the granted months;
                        // without a FragmentActivity nothing is shown.
                        if (fragmentActivity != null) {
                            val title = context.getString(2132020950)
                            val message = context.getString(2132020951, premiumCode.months.toString())
                            val buttonText = context.getString(2132017217)
                            val positiveAction = FoodActionLambda(viewModelRef, 26)
                            val negativeAction = ScreenActionRunner(viewModelRef, fragmentActivity, 11)
                            ViewUtils.showAlertDialog(
                                fragmentActivity,
                                AlertDialobOject(
                                    title = title,
                                    message = message,
                                    positiveButtonText = buttonText,
                                    negativeButtonText = "",
                                    positiveAction = positiveAction,
                                    negativeAction = negativeAction,
                                    isCancelable = true
                                ),
                                false,
                                6
                            )
                        }
                    }
                }
            }
            is ErrorEvent -> {
                // An ErrorEvent without a failure does nothing, not even clearing the pending
                // action; with one, fragmentActivity must be non-null or this throws.
                currentState.failure?.let { failure ->
                    val activity = fragmentActivity!!
                    if (failure is Failure.DataNotFound) {
                        ViewUtils.showMessage(activity, context.getString(2132019352))
                    }
                    if (failure is Failure.ExpiredLink) {
                        val title = context.getString(2132020437)
                        val message = context.getString(2132020436)
                        val buttonText = context.getString(2132019176)
                        ViewUtils.showAlertDialog(
                            activity,
                            AlertDialobOject(
                                title = title,
                                message = message,
                                positiveButtonText = buttonText,
                                isCancelable = true
                            ),
                            false,
                            6
                        )
                    }
                    // Uses the same title resource as the expired-link dialog but its own message
                    // and button text.
                    if (failure is Failure.UserNotAllowed) {
                        val title = context.getString(2132020437)
                        val message = context.getString(2132020952)
                        val buttonText = context.getString(2132017217)
                        ViewUtils.showAlertDialog(
                            activity,
                            AlertDialobOject(
                                title = title,
                                message = message,
                                positiveButtonText = buttonText,
                                isCancelable = true
                            ),
                            false,
                            6
                        )
                    }
                    // Runs after any non-null failure, including types that matched none of the
                    // checks above.
                    viewModelRef.element!!.setPendingAction(null)
                }
            }
            else -> {}
        }
    }
}
