/*
 * Turns one value from a food screen callback into a call on FoodViewModel, with the action chosen
 * by the branch fixed at construction. Branch 0 and the fallback call the view model directly,
 * while branches 1 and 2 launch jobs in the view model's scope on the IO dispatcher.
 */
package app.food.screen

import androidx.lifecycle.viewModelScope
import app.food.detail.FoodViewModel
import app.food.detail.ToggleUpdateJob
import app.food.detail.UpdateCaloriesJob
import app.food.detail.UpdateCarbsJob
import app.food.detail.UpdateFatsJob
import app.food.detail.UpdateProteinsJob
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.food.dataclass.FoodUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FoodTagClickHandler(
    val viewModel: FoodViewModel,
    private val branch: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (branch) {
            0 -> viewModel.onCheckedChanged(value as Boolean?)
            // Here value must be a non-null Boolean, unlike branch 0, which also accepts null.
            1 ->
                viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = ToggleUpdateJob(viewModel, value as Boolean),
                )
            2 -> {
                // A null update is ignored, as is any tag other than the four listed; for example,
                // tag TAG_FATS launches UpdateFatsJob with that update's value as the amount.
                val rowUpdate = value as MacroToUpdate?
                rowUpdate?.let { update ->
                    val amount = update.value
                    when (update.tag) {
                        "TAG_CALORIES" ->
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = UpdateCaloriesJob(viewModel, amount),
                            )
                        "TAG_PROTEINS" ->
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = UpdateProteinsJob(viewModel, amount),
                            )
                        "TAG_FATS" ->
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = UpdateFatsJob(viewModel, amount),
                            )
                        "TAG_CARBS" ->
                            viewModel.viewModelScope.launch(
                                Dispatchers.IO,
                                block = UpdateCarbsJob(viewModel, amount),
                            )
                    }
                }
            }
            else -> viewModel.updateUiState(value as FoodUiState)
        }
    }
}
