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
) {
    companion object {
        /**
         * [item] copied in the call form UiActionLambda2 uses (MacroInput.copy(item, size, null,
         * source, 2)): a set bit of [mask] keeps that field of [item] (bit 0 size, bit 1 unit, bit 2
         * source), so mask 2 replaces size and source and keeps the unit. Same as item.copy(...).
         */
        fun copy(item: CreateFoodNutrientItem, size: String?, unit: NutrientUnit?, source: NutrientSource?, mask: Int): CreateFoodNutrientItem =
            item.copy(
                size = if (mask and 1 != 0) item.size else size!!,
                unit = if (mask and 2 != 0) item.unit else unit!!,
                source = if (mask and 4 != 0) item.source else source,
            )
    }
}
