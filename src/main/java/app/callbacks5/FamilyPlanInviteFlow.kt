/*
 * Requests a family plan using the id and invite code held in the metadata flow, then acts on the
 * response. On success it sets up the paywall view model for the menu entry point, posts a
 * payment-start flag and calls onSuccess. On error it calls onError. Both callbacks are switched
 * onto the main dispatcher, so the caller may run this from a background coroutine.
 */
package app.callbacks5

import activities.ActivityRef
import app.menu.MenuViewModel
import app.payments.BillingSetupParams
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataResponse
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PaymentStartDate
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import paywall.PaywallViewModel

internal suspend fun FamilyPlanInviteFlow(
    viewModelRef: Ref.ObjectRef<PaywallViewModel?>,
    familyPlanMetadata: MutableStateFlow<CreateFamilyPlanMetadataResponse?>,
    activity: ActivityRef?,
    userViewModelRef: Ref.ObjectRef<MenuViewModel?>,
    onSuccess: () -> Unit,
    onError: () -> Unit
) {
    val viewModel = viewModelRef.element!!
    // The id and invite code are both required: the !! operators throw NullPointerException before
    // any request if the metadata or either field is null.
    val familyPlanId = familyPlanMetadata.value!!.familyPlanId!!.toInt()
    val inviteCode = familyPlanMetadata.value!!.inviteCode!!
    val response = viewModel.getFamilyPlan(familyPlanId, inviteCode)

    when (response) {
        is Response.Success<*> -> {
            viewModelRef.element!!.initializeWithDefaults(
                application = activity!!.application,
                user = userViewModelRef.element!!.userLiveData.value as User?,
                comesFrom = BillingSetupParams.MENU_ACTIVITY
            )
            // postValue lets this run off the main thread.
            viewModelRef.element!!.errorState.postValue(
                PaymentStartDate(true)
            )
            withContext(Dispatchers.Main) { onSuccess() }
        }
        is Response.Error -> {
            withContext(Dispatchers.Main) { onError() }
        }
        else -> throw NoWhenBranchMatchedException()
    }
}
