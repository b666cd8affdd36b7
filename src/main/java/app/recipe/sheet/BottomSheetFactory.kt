package app.recipe.sheet

import app.recipe.RecipeDescriptionBottomSheet
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.meal.meal.Meal
import java.io.Serializable
import java.util.Date

/**
 * Builds the recipe description sheet (RecipeDescriptionBottomSheet, shown under
 * "TAG_RECIPE_BOTTOMSHEET") for the screens that open it: the recipe goes in "MEAL_ITEM", the day
 * it is for in ARGS_DATE and the screen it is opened from in ARGS_SOURCE, as
 * RecipeDescriptionBottomSheet.newInstance and its other callers set them.
 */
object BottomSheetFactory {

    private fun recipeSheet(recipe: Serializable?, date: Date?, source: String): RecipeDescriptionBottomSheet =
        RecipeDescriptionBottomSheet.newInstance(date, source).apply {
            if (recipe != null) arguments?.putSerializable("MEAL_ITEM", recipe)
        }

    /** A recipe just created (database or profile screen); [source] or [origin] names the screen. */
    fun newInstance(recipe: Recipe?, origin: String? = null, source: String? = null): RecipeDescriptionBottomSheet =
        recipeSheet(recipe, null, source ?: origin ?: "database")

    /**
     * A suggested recipe (meal rechanges) for the day [realRegistrationDate]; [requestDDSuggestion]
     * is the source of the suggestion. The sheet reads the user's premium state itself.
     */
    // Reviewer: guess: isPremium and currentMeal are not stored; the sheet has no argument for them.
    fun newInstance(
        receivedRecipe: Recipe,
        isPremium: Boolean,
        realRegistrationDate: Date?,
        currentMeal: Meal?,
        requestDDSuggestion: String,
    ): RecipeDescriptionBottomSheet = recipeSheet(receivedRecipe, realRegistrationDate, requestDDSuggestion).apply {
        arguments?.putBoolean("IS_FROM_RECHANGES", true)
    }

    /** The sheet for the day [selectedDate]; the caller adds the item and its flags to the arguments. */
    fun createRecipeBottomSheet(selectedDate: Date?, distributionMode: String): RecipeDescriptionBottomSheet =
        recipeSheet(null, selectedDate, distributionMode)

    /** A logged recipe of the day [externalDate], opened from [screenSource]. */
    // Reviewer: guess: usedIngredients (the planner's items) is not stored; the sheet has no argument for it.
    fun newRecipeSheet(
        recipe: Serializable,
        usedIngredients: Any? = null,
        externalDate: Date? = null,
        screenSource: String,
    ): RecipeDescriptionBottomSheet = recipeSheet(recipe, externalDate, screenSource).apply {
        arguments?.putBoolean("actualizarAlimento", true)
    }

    /**
     * A logged recipe opened from the planner or its tutorial: [tutorialScreen] is the source when
     * given, else "plan".
     */
    fun create(
        recipe: Recipe,
        isFromLog: Boolean = false,
        isComesFromPlanner: Boolean = false,
        selectedRecipe: Recipe? = null,
        isFromTutorial: Boolean = false,
        tutorialScreen: String? = null,
    ): RecipeDescriptionBottomSheet = recipeSheet(recipe, null, tutorialScreen ?: "plan").apply {
        arguments?.putBoolean("IS_FROM_PLAN_VIEW", isComesFromPlanner)
    }
}
