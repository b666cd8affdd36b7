package app.healthconnect2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.FoodModel

/**
 * Changes food in place and returns the same instance. If no serving is named "mililitros", every
 * serving ends up unselected.
 */
private fun SelectMilliliterServing(
    food: FoodModel
): FoodModel {

    // 1. Desmarcar todos los servings
    food.servingsCustom.forEach { serving ->
        serving.isSelected = false
    }

    // 2. Buscar el serving con name == "mililitros" y marcarlo
    food.servingsCustom
        .firstOrNull { it.name == "mililitros" }
        ?.isSelected = true

    return food
}
