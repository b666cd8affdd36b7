package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

import androidx.annotation.Keep
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving
import java.io.Serializable

/**
 * A serving the user created for one food, stored under Usuarios/{uid}/createdServings.
 * [referenceID] is the real object id of the food it belongs to; [size] is in [unit].
 */
@Keep
data class CustomServing(
    var documentID: String = "",
    var referenceID: String = "",
    var name: String = "",
    var size: Double = 0.0,
    var unit: String = "",
) : Serializable {

    /** This user serving as a food's portion: same name, size and unit, flagged custom. */
    fun toServing(): Serving = Serving(name = name, size = size, unit = unit, isCustom = true)
}
