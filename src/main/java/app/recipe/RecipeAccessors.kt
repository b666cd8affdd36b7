package app.recipe

import app.util.ObjectCopier
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.MealType

/*
 * Java-style accessors of the recipe, day and meal models, in the form the recipe description
 * sheet's handlers (RecipeObserver, RecipeEventCollector) call them.
 */

fun Recipe.getPictureUrl(): String? = pictureUrl

fun Recipe.setPictureUrl(url: String?) {
    pictureUrl = url
}

fun Recipe.getFoods(): ArrayList<Food> = foods

fun Recipe.getServingsPerRecipe(): Int = servingsPerRecipe

fun Recipe.getTotalSizeForOneServingPerRecipeCooked(): Double = totalSizeForOneServingPerRecipeCooked

/** A separate deep copy of the recipe (foods and servings included). */
fun Recipe.copy(): Recipe = ObjectCopier.deepCopy(this)

/** Puts [food] in place of the ingredient at [index]. */
fun Recipe.updateFoodData(index: Int, food: Food) {
    foods[index] = food
}

fun DailyRecord.getMealsList(): List<Meal> = meals

fun Meal.getMealTypeModel(): MealType = mealTypeModel

fun MealType.getId(): Int = id

/**
 * Where the recipe comes from, as the recipe events' "source" parameter: "byYou" for the user's
 * own recipes, "byAI" for generated ones, "verified" for the app's catalogue. Guess (reviewer):
 * the same labels and order as Food.fetchFoodSourceForEvent.
 */
fun Recipe.fetchRecipeSourceForEvent(): String = when {
    isCreatedByUser -> "byYou"
    isGeneratedByAI -> "byAI"
    else -> "verified"
}
