/*
 * Serializable interest entry whose status, score and state can change; toModel builds an
 * InterestModel whose id is prefixed by a category tag picked from an integer.
 */
package com.dalrivo.technologies.Draleto.refactor.data.modelsViews

import com.dalrivo.technologies.Draleto.refactor.data.local.models.teams.InterestModel

import java.io.Serializable

data class Interest(
    val id: String,
    val name: String,
    val orderNumber: Int,
    var status: Int,
    var score: Int,
    var state: Boolean = false
) : Serializable {
    fun toModel(typeInterest: Int): InterestModel {
        // The stored id is prefixed with the interest category
        val isSelectedId: String
        // Example: id "7" with typeInterest 1 gives "FOOD_7"; any code outside 0 to 2 gives an
        // empty id.
        if (typeInterest == 0) isSelectedId = "OBJECTIVE_$id"
        else if (typeInterest == 1) isSelectedId = "FOOD_$id"
        else if (typeInterest == 2) isSelectedId = "ACTIVITIY_$id"
        else isSelectedId = ""

        // The state flag is not carried into the model.
        return InterestModel(
            isSelectedId,
            name,
            orderNumber,
            status,
            score
        )
    }
}
