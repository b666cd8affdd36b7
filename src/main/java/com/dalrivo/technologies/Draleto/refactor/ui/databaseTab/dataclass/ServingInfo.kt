package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import java.io.Serializable

/** The serving and amount the user last chose for an item, remembered by the item's id. */
data class ServingInfo(
    val servingSelected: Serving? = null,
    val numberOfServingsSelected: String = ""
) : Serializable {
    val serving: Serving? get() = servingSelected
    val selectedNumberOfServing: String get() = numberOfServingsSelected
}
