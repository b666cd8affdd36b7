package app.callbacks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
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
) : Function2<Composer, Int, Unit> {
    /**
     * actionId 0 renders UiHelpers.ProfileEntryPoint; every other id, including 1, calls n_2.c.
     * The incoming flags are not forwarded, and each branch passes updateChangedFlags(73).
     */
    override fun invoke(composer: Composer, flags: Int) {
        when (actionId) {
            0 -> UiHelpers.ProfileEntryPoint(composeParams, profileViewModel, composer, updateChangedFlags(73))
            1 -> n_2.c(composeParams, profileViewModel, composer, updateChangedFlags(73))
            else -> n_2.c(composeParams, profileViewModel, composer, updateChangedFlags(73))
        }
    }
}
