package app.macros.calc

import app.nutrition.createfood.CreateFoodNutrientItem
import app.nutrition.createfood.CreateFoodNutrients
import kotlin.reflect.KProperty1

/**
 * Names one nutrient field of the create-food form: the property reference of that field
 * (CreateFoodNutrients::fat...), as CreateFoodUIState.buildNutrientMap keys its scan results.
 * withNutrient matches on it and key.get(state) reads the field.
 */
typealias NutrientKey = KProperty1<CreateFoodNutrients, CreateFoodNutrientItem>
