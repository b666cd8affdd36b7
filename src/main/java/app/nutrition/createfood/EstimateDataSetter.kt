/*
 * Copies a food-scan estimate into the create-food UI state and then calls the dismiss handler, as
 * a suspend block run inside a coroutine. When estimateState holds null, it only logs and does
 * nothing else. The new state is a copy of uiState's current value written through the view model,
 * not assigned to uiState directly.
 */
package app.nutrition.createfood

import app.database.tab.DatabaseViewModel
import app.foodscan.DismissHandler
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.foodScan.FoodScanEstimateResponse
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class EstimateDataSetter(
    private val viewModelRef: Ref.ObjectRef<DatabaseViewModel>,
    private val dismissCallbackRef: Ref.ObjectRef<DismissHandler>,
    private val estimateState: MutableState<FoodScanEstimateResponse?>,
    private val uiState: MutableState<CreateFoodUIState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Log.d("Estimate", "setting estimate data in createFoodUistate is null ${estimateState.value == null}")
        estimateState.value?.let {
            viewModelRef.element.setCreateFoodUIState(
                uiState.value.copy(
                    estimateData = it
                )
            )
            Log.d("Estimate", "estimateData=$it")
            dismissCallbackRef.element.dismiss()
        }
    }
}
