/*
 * Launches UpdateChangeCoroutine on the given scope without waiting for it. It then switches the
 * paywall view model to the loading-screen state and sets loadingState to true. If the view model
 * reference is empty, only the view model update is skipped.
 */
package app.callbacks5

import androidx.compose.runtime.MutableState
import app.scroll.ScrollPosition
import billing.PaywallStateValue
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.dataclass.PaywallUIState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import paywall.PaywallViewModel

internal suspend fun PaywallLoadCoroutine(
    scope: CoroutineScope,
    viewModelRef: Ref.ObjectRef<PaywallViewModel?>,
    paywallState: PaywallUIState,
    userFlow: ScrollPosition,
    loadingState: MutableState<Boolean>
) {
    scope.launch { UpdateChangeCoroutine(userFlow) }
    viewModelRef.element?.updateState(paywallState.copy(PaywallStateValue.ShowLoadingScreen))
    loadingState.value = true
}
