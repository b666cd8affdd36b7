package app.progress.ui

import androidx.compose.runtime.MutableState
import nutrition.cards.NutrientDashboard

class NutrientToggleAction(
    private val index: Int,
    private val nutrientsState: MutableState<List<Any>>,
    private val isSelectedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val nutrientsArray = nutrientsState.value.toMutableList()

        // Cambiar el selected de la nutriente clickeada
        val nutriente = nutrientsArray[index] as NutrientDashboard

        // Only ever sets selected to true. The element at index must be a NutrientDashboard or the
        // cast throws.
        nutrientsArray[index] =
            NutrientDashboard(nutriente.dailyRecord, true)

        // Actualizar el estado
        nutrientsState.value = nutrientsArray

        // Actualizar el selected state
        isSelectedState.value = true
    }
}
