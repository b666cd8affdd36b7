package repository

import com.dalrivo.technologies.Draleto.refactor.data.remote.models.familyPlan.CreateFamilyPlanMetadataResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Paywall data shared between the app's screens for the whole session (one instance, from the
 * singleton component): the family plan invite last checked, until a screen has handled it.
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
}
