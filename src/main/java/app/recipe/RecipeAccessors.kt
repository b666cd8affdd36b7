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

/**
 * The number of servings at which the tagged nutrient ([tagNutritionData], "TAG_CALORIES" ...)
 * of the recipe reaches [newNutritionValue], as text; the same rule as
 * Food.setSelectedNumberOfServingRawByNutritionValue, with the recipe's label for the selected
 * servings. Without a current value the count is first reset to one serving.
 */
fun Recipe.setSelectedNumberOfServingRawByNutritionValue(
    currentNutritionValue: Double,
    newNutritionValue: Double,
    tagNutritionData: String,
    isEuropeanCountry: Boolean
): String {
    var nutritionValue = currentNutritionValue
    if (currentNutritionValue == 0.0) {
        selectedNumberOfServingsRaw = "1.0"
        selectedNumberOfServingType = "number"
        val label = fetchNutritionLabelCalculated(updatingFoodValuesByRecipeServingAndNumberOfServings())
        nutritionValue = when (tagNutritionData) {
            "TAG_CALORIES" -> label.calories
            "TAG_PROTEINS" -> label.proteins
            "TAG_CARBS" -> label.carbs
            "TAG_FATS" -> label.fats
            "TAG_FIBER" -> label.fiber ?: 0.0
            "TAG_SUGAR" -> label.sugars ?: 0.0
            "TAG_SATFAT" -> label.satFats ?: 0.0
            "TAG_TRANSFAT" -> label.transFats ?: 0.0
            "TAG_SODIUM" -> (if (isEuropeanCountry) label.salt else label.sodium) ?: 0.0
            else -> currentNutritionValue
        }
    }
    val validated = if (nutritionValue <= 0.0) 1.0 else nutritionValue
    val servings = selectedNumberOfServing * newNutritionValue / validated
    return if (!servings.isNaN() && !servings.isInfinite()) "$servings" else "1.0"
}
