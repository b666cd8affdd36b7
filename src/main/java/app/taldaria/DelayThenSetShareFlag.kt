/*
 * Waits 500 ms, then sets sharedFlow to true if a share view model is present.
 */
package app.taldaria

import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import kotlinx.coroutines.delay

suspend fun DelayThenSetShareFlag(params: ComposeParams) {
        delay(500)
        params.shareViewModel?.let { it.sharedFlow.value = true }
    }
