package database

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

/**
 * Formats one food of a barcode result for the debug log. kind 28 (the lookup response) names the
 * food with its country; 27 and 29 (the matches of a scan) name it with its object id.
 */
class FoodLogFormatter(private val kind: Int) : (Food) -> CharSequence {
    override fun invoke(food: Food): CharSequence = when (kind) {
        28 -> "${food.name} (${food.country})"
        else -> "${food.name} [${food.objectId}]"
    }
}
