/*
 * A no-argument callback whose branch is fixed by mode. Mode 0 clears a dialog by nulling its
 * state and copies the selected measurement into the progress view model's ZalreTec UI state.
 * Every other mode logs a "familyInviteLater" analytics event with the family plan id when the
 * dialog flag is true. stateHolder, valueState and dialogState are untyped, so each branch casts
 * them and a mismatch throws. Both branches finish by calling onDone.
 */
package app.zalretec

import android.os.Bundle
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.nutrition.progress.ProgressTrackerViewModel
import paywall.PaywallViewModel
import com.dalrivo.technologies.Draleto.refactor.data.local.models.family.FamilyPlan
import kotlin.jvm.internal.Ref
import app.zalretec.ZalreTecUIState as ZalreTecUiState

class FamilyInviteActions(
    private val stateHolder: Ref.ObjectRef<*>,
    private val valueState: State<*>?,
    private val onDone:() -> Unit,
    private val dialogState: MutableState<*>,
    private val mode: Int
):() -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (dialogState as MutableState<Any?>).value = null
                // A null view model skips the update, but onDone still runs.
                val progressViewModel = stateHolder.element as ProgressTrackerViewModel?
                if (progressViewModel != null) {
                    // copy keeps the other fields, clears manualCalorieUpdate and takes
                    // selectedMeasurement from valueState. If the view model's state is null, null
                    // is passed on.
                    val newState = progressViewModel.zalreTecState.value?.copy(
                        selectedMeasurement = (valueState?.value as ZalreTecUiState?)?.selectedMeasurement,
                        manualCalorieUpdate = false,
                    )
                    progressViewModel.updateZalreTecUiState(newState)
                }
                onDone()
            }
            else -> {
                // Here dialogState must hold a Boolean. Logging is skipped when it is false, when
                // there is no view model or logger, or when the plan or its id is null.
                if (dialogState.value as Boolean) {
                    val viewModel = stateHolder.element as PaywallViewModel?
                    viewModel?.logger?.let { logger ->
                        val planId = (valueState?.value as FamilyPlan?)?.id ?: return@let
                        // Exceptions from building or sending the event are printed and swallowed,
                        // so onDone is still reached.
                        try {
                            Log.d("LogEvent", " ======= familyInviteLater ==========")
                            val bundle =
                                Bundle().apply {
                                    putInt("familyPlanId", planId)
                                }
                            logger.analytics.logEvent(
                                bundle,
                                "familyInviteLater"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                onDone()
            }
        }
    }
}
