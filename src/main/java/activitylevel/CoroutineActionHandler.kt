/*
 * Turns one callback value into work launched on the given scope. Branches 0 and 1 expect a
 * Boolean, clear the loading flag and launch a reload. Every other branch expects a nullable Uri
 * and starts sharing. The secondary constructor fixes branch 2, so callers that supply only
 * params, scope and loading state get the share path.
 */
package activitylevel

import android.net.Uri
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import androidx.compose.runtime.MutableState
import app.callbacks.reloadPlanRecord
import app.taldaria.sharePlan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Handles various coroutine actions based on branch index
 * 0 = Reload the current daily record
 * 1 = Reload the plan record
 * 2 = Share the plan from the given uri
 */
internal class CoroutineActionHandler(
    private val coroutineScope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
    private val composeParams: ComposeParams,
    private val branch: Int,
) : Function1<Any?, Any> {
    constructor(
        composeParams: ComposeParams,
        coroutineScope: CoroutineScope,
        isLoading: MutableState<Boolean>,
    ) : this(
        coroutineScope = coroutineScope,
        isLoading = isLoading,
        composeParams = composeParams,
        branch = 2
    )

    override fun invoke(value: Any?): Any {
        when (this.branch) {
            0 -> {
                // The cast throws if the value is null or is not a Boolean.
                value as Boolean
                // Loading is cleared before the reload is launched, not when it finishes.
                this.isLoading.value = false
                this.coroutineScope.launch {
                    loadDailyRecordCoroutine(composeParams = composeParams)
                }
            }

            1 -> {
                value as Boolean
                this.isLoading.value = false
                this.coroutineScope.launch {
                    reloadPlanRecord(composeParams = composeParams)
                }
            }

            else -> {
                val uri = value as Uri?
                if (uri != null) {
                    // A null uri does nothing at all. Otherwise the share view model, when
                    // present, is marked as sharing and its previous result is cleared before
                    // sharePlan is launched.
                    composeParams.shareViewModel?.isSharing = true
                    composeParams.shareViewModel?.setShareResult(null)
                    this.coroutineScope.launch {
                        sharePlan(
                            isLoading = isLoading,
                            composeParams = composeParams,
                            uri = uri
                        )
                    }
                }
            }
        }
        return Unit
    }
}
