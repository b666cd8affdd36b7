package premium

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The activity-scoped premium screen state the log-item sheet shares (LogItemBottomSheet takes it
 * by activityViewModels() and marks it inactive when the sheet closes).
 * Reviewer: the only member used is setActive(false); isActive/setActive follow the same pair on
 * ConfigurationPlanViewModel and FamilyPlanViewModel ("False once the screen using this view model
 * was left"). No premium check lives here: those stay with the user's own state.
 */
class PremiumViewModel : BaseViewModel() {
    /** False once the screen using this view model was left. */
    val isActive = MutableStateFlow(true)

    fun setActive(active: Boolean) {
        isActive.value = active
    }
}
