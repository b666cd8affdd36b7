/*
 * Maps a cooking-state type to its localized string, emitting it to unitLabelFlow and storing it
 * as uiState's descriptionMeal.
 */
package app.food.detail

import android.content.Context
import com.dalrivo.technologies.Draleto.R
import kotlinx.coroutines.flow.update

suspend fun UpdateUnitLabelState(type: String, context: Context, viewModel: FoodViewModel) {
    // Matching is exact and case-sensitive; any other type leaves both the flow and uiState
    // unchanged.
    when {
        type == "Raw" -> {
            val label = context.getString(R.string.raw)
            viewModel.unitLabelFlow.emit(label)
            viewModel.uiState.update { it.copy(descriptionMeal = label) }
        }
        type == "Boiled" -> {
            val label = context.getString(R.string.boiled)
            viewModel.unitLabelFlow.emit(label)
            viewModel.uiState.update { it.copy(descriptionMeal = label) }
        }
    }
}
