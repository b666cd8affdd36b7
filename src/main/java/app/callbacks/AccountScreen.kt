package app.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.account.dataclass.AccountUIState

/**
 * The account screen (AccountScreenKt's composable, written out as [AccountContent]) as the
 * hand-driven ScreenComposable calls it, with its composer and changed flags passed explicitly.
 */
object AccountScreen {
    /**
     * Composes [AccountContent] with [composer]: [enabled] is whether the screen is shown as a
     * dialog, [onAction] receives the screen's events.
     */
    @JvmStatic
    fun show(
        enabled: Boolean,
        params: ComposeParams,
        user: User,
        uiState: AccountUIState,
        onAction: (Any) -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        // The ordinary call; the Compose compiler turns the lambda into the (Composer, Int) form.
        val content: @Composable () -> Unit = { AccountContent(enabled, params, user, uiState, onAction) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, changed or 1)
    }
}
