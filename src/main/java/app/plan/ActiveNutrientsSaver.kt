/*
 * Turns the selected nutrients into an active list and publishes it by copying the current
 * nutrient selector state. It then saves the selected ids through the preferences provider. Any
 * exception is logged and sent to CrashReporter.
 */
package app.plan

import android.util.Log
import app.nutrition.rules.NutrientType
import app.tasks.failure.CrashReporter

/** Persists the user's active nutrient selection and publishes it to the nutrient selector state. */
internal class ActiveNutrientsSaver(
    val viewModel: PlanViewModel,
    val selectedNutrients: List<NutrientType>
) {
    suspend operator fun invoke() {
            try {
                val selectedIds = selectedNutrients.map { it.id }
                // The result follows NutrientType.entries order, not selection order; ids with no
                // matching entry are dropped, and a repeated id yields one entry.
                val activeNutrients = NutrientType.entries.filter { it.id in selectedIds }
                viewModel.nutrientSelectorState.emit(
                    viewModel.nutrientSelectorState.value.copy(
                        activeNutrients = activeNutrients
                    )
                )
                viewModel.nutrientPreferencesProvider.saveActiveNutrients(selectedIds)
            } catch (e: Exception) {
                Log.e("PlanViewModel", "Error saving active nutrients", e)
                CrashReporter.getInstance().recordException(e)
            }
    }
}
