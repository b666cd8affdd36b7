/*
 * Suspend block that scrolls the form to the top, then writes a copy of uiState's current value
 * through the view model with isNewBarcode and haveUserEstimateData set to true.
 */
package app.nutrition.createfood

import app.database.tab.DatabaseViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class UiStateUpdater(
    private val scrollState: ScrollState,
    private val viewModelRef: Ref.ObjectRef<DatabaseViewModel>,
    private val uiState: MutableState<CreateFoodUIState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Scroll back to the top of the form
        scrollState.scrollBy((0 - scrollState.maxValue).toFloat())

        viewModelRef.element.setCreateFoodUIState(
            uiState.value.copy(
                isNewBarcode = true,
                haveUserEstimateData = true
            )
        )
    }
}
