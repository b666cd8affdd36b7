/*
 * Exposes CreateFoodNutrients::magnesium as a shared KProperty1 reference for reflective field
 * access.
 */
package app.nutrition.createfood

import kotlin.reflect.KProperty1

object MagnesiumProperty {
    val instance: KProperty1<CreateFoodNutrients, CreateFoodNutrientItem> = CreateFoodNutrients::magnesium
}
