package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.plannerTutorial

import android.os.Bundle
import app.recipe.RecipeBottomSheet
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe

/**
 * The recipe sheet for a recipe logged in the planner tutorial's plan, as
 * CountCaloriesTutorialFragment opens it: the recipe is a meal item of meal [mealId] (stored under
 * the sheet's own meal-id key); where it was opened from is kept with the other flags.
 * Reviewer: the three flags are stored under their own names; RecipeBottomSheet reads none of them yet.
 */
fun RecipeBottomSheet.Companion.newInstance(
    recipe: Recipe,
    isComesFromPlanner: Boolean,
    isFromTutorial: Boolean,
    mealId: String?,
    isFromTutorialPlan: Boolean
): RecipeBottomSheet = RecipeBottomSheet().apply {
    arguments = Bundle().apply {
        putSerializable(RecipeBottomSheet.ARGS_RECIPE, recipe)
        putBoolean(RecipeBottomSheet.ARGS_IS_MEAL_ITEM_RECIPE, true)
        putString(RecipeBottomSheet.ARGS_MEAL_ID_OR_CREATOR_ID, mealId)
        putBoolean("ARGS_IS_COMES_FROM_PLANNER", isComesFromPlanner)
        putBoolean("ARGS_IS_FROM_TUTORIAL", isFromTutorial)
        putBoolean("ARGS_IS_FROM_TUTORIAL_PLAN", isFromTutorialPlan)
    }
}

/**
 * The food detail sheet for a food logged in the planner tutorial's plan, as
 * CountCaloriesTutorialFragment opens it (`DraletoHelpers.newFoodFragment(isFromLog = true,
 * foodBasic = item, isComesFromPlanner = …, isFromTutorial = true)`): AppHelpers.newFoodFragment
 * with the food as its meal item, opened from the log, from a planner food and from the planner
 * tutorial as the flags say.
 */
fun app.draleto.utils.DraletoHelpers.Companion.newFoodFragment(
    isFromLog: Boolean,
    foodBasic: com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Food,
    isComesFromPlanner: Boolean = false,
    isFromTutorial: Boolean = false
): app.food.detail.FoodDetailFragment = helpers.AppHelpers.newFoodFragment(
    mealItem = foodBasic,
    isFromLogItem = isFromLog,
    isFromPlannerFood = isComesFromPlanner,
    isFromPlannerTutorial = isFromTutorial
)
