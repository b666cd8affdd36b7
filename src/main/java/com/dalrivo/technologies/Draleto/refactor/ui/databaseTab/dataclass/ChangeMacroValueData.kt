package com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.dataclass

import java.io.Serializable

/**
 * A macro the user edited on a recipe: the value shown before ([currentMacro]), the value typed
 * ([newMacro]) and which macro it is ([tagMacro]: "TAG_CALORIES", "TAG_PROTEINS", "TAG_CARBS" or
 * "TAG_FATS"). The recipe screens scale the servings from current to new
 * (Food.setSelectedNumberOfServingRawByNutritionValue) and show [newMacro] as typed.
 */
data class ChangeMacroValueData(
    val currentMacro: Double,
    val newMacro: Double,
    val tagMacro: String,
) : Serializable
