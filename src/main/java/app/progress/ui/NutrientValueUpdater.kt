/*
 * Rebuilds the mineral or vitamin entry at an index with the new boolean as its last field, copies
 * every other field across, and publishes a fresh list to the state.
 */
package app.progress.ui

import androidx.compose.runtime.MutableState
import nutrition.cards.NutrientVitamins
import nutrition.cards.NutrientsMinerals

class NutrientValueUpdater(
    private val index: Int,
    private val nutrientsState: MutableState<List<Any>>,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val nutrientsList = nutrientsState.value.toMutableList()
        // Kind 0 means minerals and any other kind means vitamins. The cast throws if the item at
        // the index is of the other type.
        if (kind == 0) {
            val nutriente = nutrientsList[index] as NutrientsMinerals
            nutrientsList[index] =
                NutrientsMinerals(
                    nutriente.id,
                    nutriente.icon,
                    nutriente.title,
                    nutriente.metric,
                    nutriente.nutrientsProgress,
                    nutriente.minerals,
                    value,
                )
        } else {
            val nutriente = nutrientsList[index] as NutrientVitamins
            nutrientsList[index] =
                NutrientVitamins(
                    nutriente.id,
                    nutriente.icon,
                    nutriente.title,
                    nutriente.metric,
                    nutriente.nutrientsProgress,
                    nutriente.vitaminsTarget,
                    value,
                )
        }
        // A new list is assigned rather than the old one being edited, so the state registers the
        // change.
        nutrientsState.value = nutrientsList
    }
}
