/*
 * Renders one of two profile composables from the shared ComposeParams and the family plan view
 * model, chosen by actionId.
 */
package app.callbacks

import androidx.compose.runtime.Composable
import app.profile.callbacks.FamilyPlanViewModel
import app.ui.profile.UiHelpers
import com.facebook.appevents.n_2
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams

/**
 * Recomposition callback that re-renders the profile content chosen by [actionId].
 */
class ProfileViewModelAction(
    val composeParams: ComposeParams,
    val profileViewModel: FamilyPlanViewModel,
    changed: Int,
    val actionId: Int
) {
    @Composable
    operator fun invoke() {
        // Id 0 shows ProfileEntryPoint; id 1 and every other id call n_2.c with the same two
        // arguments.
        when (actionId) {
            0 -> UiHelpers.ProfileEntryPoint(composeParams, profileViewModel)
            1 -> n_2.c(composeParams, profileViewModel)
            else -> n_2.c(composeParams, profileViewModel)
        }
    }
}
