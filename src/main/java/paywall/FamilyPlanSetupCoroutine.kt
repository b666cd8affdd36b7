/*
 * Completes a purchase by resetting the cancel and reactivate preferences, reading the local user
 * and updating the plan type. It then registers the purchase, fires the completion event, and
 * either finishes or creates a family plan. The user is read before the plan-type update and the
 * submission run.
 */
package paywall

import app.analytics.PurchaseEventNotifier
import com.android.billingclient.api.Purchase
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

suspend fun FamilyPlanSetupCoroutine(viewModel: PaywallViewModel, list: List<Purchase>, onStart: () -> Unit, planType: String, onFinish: () -> Unit, onFamilyPlanCreated: () -> Unit) {
    // An empty purchase list returns before any preference or callback is touched.
    if (list.isEmpty()) return
    viewModel.preferences?.apply {
        setCancelledUpgradePlanAndClose(false)
        setCancelledClose(false)
        setLastReactivate(Date().time)
    }
    val user: User? = withContext(Dispatchers.IO) {
        UserFetchCoroutine(viewModel)
    }
    onStart.invoke()
    withContext(Dispatchers.IO) {
        PlanTypeUpdateCoroutine(viewModel, planType)
    }
    viewModel.setPurchaseSuccess(true)
    withContext(Dispatchers.IO) {
        PurchaseSubmitCoroutine(viewModel, list, planType)
    }
    PurchaseEventNotifier.notifyPurchaseCompleted()

    // For any plan type other than the two family types, onFinish runs and the flow ends. For the
    // family types, onFinish is never called, and onFamilyPlanCreated is handed to
    // createFamilyPlan only if a local user was found.
    if (planType != "family_plan" && planType != "family_plan_free_trial") {
        onFinish.invoke()
        return
    }

    if (user != null) {
        viewModel.createFamilyPlan(CreateFamilyPlanRequest(user.userID)) { onFamilyPlanCreated() }
    }
}
