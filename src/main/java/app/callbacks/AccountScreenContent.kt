/*
 * Keeps the account screen's arguments for later use: invoking the object as a composable renders
 * AccountContent with the stored flag, compose parameters, user, UI state and event callback.
 */
package app.callbacks

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.dataclass.AccountUIState
import androidx.compose.runtime.Composable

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
) {

    @Composable
    operator fun invoke() {
        // Both branches pass the same five values, so kind does not change what is rendered.
        when (kind) {
            0 -> AccountContent(isEnabled, composeParams, user, uiState, paywallManager)
            else -> AccountContent(isEnabled, composeParams, user, uiState, paywallManager)
        }
    }
}
