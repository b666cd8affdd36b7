package app.nutrition.createfood

import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientSource
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.NutrientUnit

/**
 * size stays as entered text; defaults are grams and the official source, and source may be null.
 */
data class CreateFoodNutrientItem(
    val size: String = "",
    val unit: NutrientUnit = NutrientUnit.G,
    val source: NutrientSource? = NutrientSource.OFFICIAL
)
