package app.meal.sync

import category.FoodCategory
import category.FoodSubcategory
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.Nutrients
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.regulatItem.PlannerFood
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.toNutrientsModel
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.GhostServing
import com.dalrivo.technologies.Draleto.refactor.data.remote.services.generalSearch.ProcessingLevel

/**
 * A new planner food equal to this one but for the nutrition fields given: what the nutrient
 * migration (FoodNutrientsMigrationUseCase2, RecipeFoodsMigration) takes from the server copy, and,
 * with no argument, a plain copy (the food detail screen edits a copy of the item it was handed).
 * [foodVersion] is the food version the migrated item gets (PlannerFood keeps it as `version`).
 * Built through the stored row (toPlannerFoodModel / toPlannerFood), which holds every field.
 */
fun PlannerFood.copy(
    nutrients: Nutrients? = this.nutrients,
    foodCategory: FoodCategory? = this.foodCategory,
    foodSubcategory: FoodSubcategory? = this.foodSubcategory,
    ingredients: List<String>? = this.ingredients,
    processingLevel: ProcessingLevel? = this.processingLevel,
    primaryAllergens: List<String>? = this.primaryAllergens,
    secondaryAllergens: List<String>? = this.secondaryAllergens,
    foodVersion: Int? = this.version,
    ghostServing: GhostServing? = this.ghostServing,
): PlannerFood = toPlannerFoodModel().copy(
    nutrients = nutrients?.toNutrientsModel(),
    foodCategory = foodCategory,
    foodSubcategory = foodSubcategory,
    ingredients = ingredients,
    processingLevel = processingLevel,
    primaryAllergens = primaryAllergens,
    secondaryAllergens = secondaryAllergens,
    version = foodVersion,
    ghostServing = ghostServing?.toModel(),
).toPlannerFood()
