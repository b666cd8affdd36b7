/*
 * Scrolls the grid back to its first item when the UI state asks for the Health Connect banner and
 * the banner has not yet been marked as shown.
 */
package app.progress.widgets

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerUiState
import kotlinx.coroutines.CoroutineScope

class HealthConnectBannerLambda(
    private val gridState: LazyGridState,
    private val progressState: MutableState<ProgressTrackerUiState>,
    private val bannerShownState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (progressState.value.isHealthConnectBannerShow) {
            if (!bannerShownState.value) {
                gridState.animateScrollToItem(0)
                // Set after the scroll suspends and completes, so later runs with the banner still
                // requested skip the scroll.
                bannerShownState.value = true
            }
        }
    }
}
