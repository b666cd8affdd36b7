/*
 * Serving option from a general search, with a mutable selection flag, turned into the local
 * Serving model by toServing.
 */
package com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch

import androidx.annotation.Keep
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.mealItems.Serving

@Keep
data class ServingGeneralSearchResponse(
    var name: String,
    var quantity: String,
    val size: Double,
    val type: String,
    val unit: String
) {
    /**
     * Declared in the class body, so equals, hashCode, copy and toString ignore it.
     */
    var isSelected: Boolean = false

    /** [isSelected] under the name the text-to-food code uses (calculateServingDetails). */
    var selected: Boolean
        @JvmName("selectedAlias") get() = isSelected
        /**
         * Renamed because isSelected already compiles to a setSelected method, which this setter's
         * default name would clash with.
         */
        @JvmName("selectedAlias") set(value) {
            isSelected = value
        }

    /**
     * Puts quantity before name, so quantity "1" and name "cup" give "1 cup"; the selection flag
     * carries over.
     */
    fun toServing(): Serving = Serving(
        name = "$quantity $name",
        size = size,
        unit = unit,
        type = type,
        isSelected = isSelected
    )
}
