package com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A shared food or recipe link: the item's document id, the id of the user who created it, and
 * whether it is a recipe.
 */
@Keep
data class MealItemCreatedByUserData(
    val documentId: String,
    val userId: String,
    val isRecipe: Boolean
) : Serializable
