package app.callbacks

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.dataclass.AccountUIState
import androidx.compose.runtime.Composer

/**
 * Recomposes the account screen content with its captured arguments
 */
class AccountScreenContent(
    val isEnabled: Boolean,
    val composeParams: ComposeParams,
    val user: User,
    val uiState: AccountUIState,
    val paywallManager: (AccountEvent) -> Unit,
    changed: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {

    /**
     * Both kinds make the same call. The incoming int is not passed on, and a fixed value goes in
     * its place.
     */
    override fun invoke(composer: Composer, int: Int) {
        when (kind) {
            0 -> AccountContent(isEnabled, composeParams, user, uiState, paywallManager, composer, T0.t_2.O(65))
            else -> AccountContent(isEnabled, composeParams, user, uiState, paywallManager, composer, T0.t_2.O(65))
        }
    }
}
