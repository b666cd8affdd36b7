package createfood

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food

/**
 * Formats one food of a barcode lookup for the debug log: its name with its country.
 */
class FoodNameFormatter(private val kind: Int) : (Food) -> CharSequence {
    override fun invoke(food: Food): CharSequence = "${food.name} (${food.country})"
}
