/*
 * Holds the arguments for a paywall screen and, when invoked inside composition, forwards them to
 * PaywallContent. The stored priceScale float is converted to Dp at call time. The continue action
 * is wrapped in a lambda that calls the ScreenActionRunner.
 */
package app.callbacks5

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import paywallactions.PaywallActions
import app.barcode.PaywallContent
import enums.PayWallSource
import app.ui.actions.ScreenActionRunner
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import paywall.PaywallViewModel

internal class PaywallContentLambda(
    private val paywallComesFrom: PayWallSource,
    private val isLoading: Boolean,
    private val viewModel: PaywallViewModel,
    private val user: User?,
    private val paywallState: PaywallUIState,
    private val actions: PaywallActions,
    private val featuresPremiumAvailable: List<Any>,
    private val priceScale: Float,
    private val onContinue: ScreenActionRunner,
    private val changed: Int
) {
    @Composable
    operator fun invoke() {
        // A new wrapper lambda is created on each invocation; the runner itself runs only when
        // PaywallContent fires the continue callback.
        PaywallContent(
            paywallComesFrom,
            isLoading,
            viewModel,
            user,
            paywallState,
            actions,
            featuresPremiumAvailable,
            priceScale.dp,
            { onContinue() }
        )
    }
}
