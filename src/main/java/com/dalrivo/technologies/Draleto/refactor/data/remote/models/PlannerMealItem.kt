package com.dalrivo.technologies.Draleto.refactor.data.remote.models

/**
 * An item of a generated meal plan as the planner API returns it: a food
 * (PlannerPlannerFoodResponse) or a recipe (RecipeElasticV2). MealItemPlannerGeneratorAdapter picks
 * the concrete type from the JSON.
 */
interface PlannerMealItem
