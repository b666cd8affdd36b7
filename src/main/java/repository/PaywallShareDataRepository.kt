package repository

import app.callbacks5.FamilyPlanMethod
import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataResponse
import com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass.PurchaseArguments
import paywallstate.PaywallIdleState
import paywallstate.PaywallState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Paywall data shared between the app's screens for the whole session (one instance, from the
 * singleton component): the family plan invite last checked, until a screen has handled it; how
 * the user's family plan invite ended, until the paywall has shown it; the paywall's state and the
 * arguments and source the paywall was last opened with.
 */
class PaywallShareDataRepository {

    /** The family plan invite last checked (from a /fam/ link or a stored invite); null: none. */
    val familyPlanMetadata = MutableStateFlow<CreateFamilyPlanMetadataResponse?>(null)

    /** Read-only view of familyPlanMetadata for the screens that collect it. */
    val familyPlanMetadataFlow: StateFlow<CreateFamilyPlanMetadataResponse?>
        get() = familyPlanMetadata

    /** familyPlanMetadata under the names the menu reads and clears it by. */
    val metadata: StateFlow<CreateFamilyPlanMetadataResponse?>
        get() = familyPlanMetadata
    val mutableMetadata: MutableStateFlow<CreateFamilyPlanMetadataResponse?>
        get() = familyPlanMetadata

    /** How the last family plan invite ended; null once a screen has handled it. */
    val familyPlanState = MutableStateFlow<FamilyPlanMethod?>(null)

    /** familyPlanState under the name the paywall activity reads it by. */
    val familyPlanMethod: StateFlow<FamilyPlanMethod?>
        get() = familyPlanState

    fun updateFamilyPlanState(method: FamilyPlanMethod?) {
        familyPlanState.value = method
    }

    /** The family plan sheet shows familyPlanState; clearing it (null) closes the matter. */
    fun setShouldShowFamilyPlanBottomSheet(method: FamilyPlanMethod?) {
        familyPlanState.value = method
    }

    /** The paywall's state, shared between its screens. */
    val paywallState = MutableStateFlow<PaywallState>(PaywallIdleState)

    fun updatePaywallState(state: PaywallState) {
        paywallState.value = state
    }

    /** The arguments and the source the paywall was last opened with. */
    val paywallArguments = MutableStateFlow<PurchaseArguments?>(null)
    val paywallSource = MutableStateFlow<String?>(null)

    /** Records what the paywall is opened with and gives back its arguments. */
    fun loadPaywall(arguments: PurchaseArguments?, source: String?): PurchaseArguments? {
        paywallArguments.value = arguments
        paywallSource.value = source
        return arguments
    }
}
