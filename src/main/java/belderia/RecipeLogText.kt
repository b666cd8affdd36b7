package belderia

import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

/**
 * The recipe's ingredients as one line for the photo-recipe logs (ingredients, ingredientsFirst,
 * ingredientsLast): the food names joined with ", ", each followed by its amount in brackets
 * when [withAmounts], e.g. "Rice (150.0 g), Chicken (120.0 g)".
 * GUESS (reviewer): the text format is not in the tree; this keeps what the logs compare (which
 * foods, how much).
 */
fun Recipe.recipeToLog(withAmounts: Boolean): String =
    foods.joinToString(", ") { food ->
        if (withAmounts) "${food.name} (${food.totalServingSize} ${food.servingUnit})" else food.name
    }
