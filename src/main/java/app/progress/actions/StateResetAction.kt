/*
 * Performs one of twelve updates on two MutableState holders, chosen by kind. Most kinds set one
 * Boolean flag and the opposite value on the other holder. The rest read a holder as a swipe
 * action, view model, permission manager or UI state, and act on it. Each kind relies on being
 * built with holders of the matching types; otherwise its casts throw ClassCastException.
 */
package app.progress.actions

import app.zalretec.ZalreTecUIState as ZalreTecUiState
import app.healthconnect.PermissionManager
import app.serving.ServingViewModel
import com.dalrivo.technologies.Draleto.refactor.core.bases.Failure
import ui.WeightUIState
import androidx.compose.runtime.MutableState

class StateResetAction(val kind: Int, val ctx: MutableState<Any?>, val ctx2: MutableState<Any?>) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Clears the first holder before cancelling any pending swipe action, then clears
                // the second. A null stored action or a null cancelAction skips the cancel.
                ctx.setValue(null)
                val d = ctx2.getValue() as SwipeDeleteAction?
                if (d != null) {
                    d.cancelAction?.invoke()
                }
                ctx2.setValue(null)
            }
            1 -> {
                // The cast here is not nullable, so ctx2 must hold a ServingViewModel. By this
                // point ctx is already set to true.
                ctx.setValue(true)
                (ctx2.getValue() as ServingViewModel).dismissAdjustServingBanner()
            }
            2 -> {
                ctx.setValue(false)
                ctx2.setValue(true)
            }
            3 -> {
                ctx.setValue(true)
                ctx2.setValue(false)
            }
            4 -> {
                ctx.setValue(false)
                ctx2.setValue(true)
            }
            5 -> {
                // Requests permission only while ctx holds false. ctx must hold a non-null Boolean
                // or the cast fails.
                if (!(ctx.getValue() as Boolean)) {
                    val d = ctx2.getValue() as PermissionManager?
                    d?.request()
                }
            }
            6 -> {
                // Uses an is-check, so any instance of Failure.HealthConnectNoData matches. A null
                // state or a null error leaves ctx2 unchanged.
                val error = (ctx?.getValue() as ZalreTecUiState?)?.error
                if (error is Failure.HealthConnectNoData) {
                    ctx2.setValue(true)
                }
            }
            7 -> {
                ctx.setValue(false)
                ctx2.setValue(true)
            }
            8 -> {
                ctx.setValue(true)
                ctx2.setValue(false)
            }
            9 -> {
                ctx.setValue(true)
                ctx2.setValue(false)
            }
            10 -> {
                ctx.setValue(true)
                ctx2.setValue(false)
            }
            else -> {
                // Unlike kind 6, this branch compares with equals against
                // Failure.HealthConnectNoData rather than using an is-check.
                val error = (ctx?.getValue() as WeightUIState?)?.error
                if (error == Failure.HealthConnectNoData) {
                    ctx2.setValue(true)
                }
            }
        }
    }
}
