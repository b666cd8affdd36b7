package app.text

import utils.cleanFoodName as utilsCleanFoodName
import utils.containsSlash as utilsContainsSlash

// The food-name text helpers under the package the recipe sheet (app.recipe.RecipeDescriptionLambda)
// imports them from: the same helpers as utils.FoodNames.

/** The name without its trailing " (...)" part, trimmed (AppUtils.cleanFoodName). */
fun String.cleanFoodName(): String = utilsCleanFoodName()

/** Whether the text holds a '/' (a fraction such as "1/2"). */
fun String.containsSlash(): Boolean = utilsContainsSlash()
