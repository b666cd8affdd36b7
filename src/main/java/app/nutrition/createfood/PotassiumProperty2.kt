/*
 * Exposes CreateFoodNutrients::potassium as a shared KProperty1 reference for reflective field
 * access.
 */
package app.nutrition.createfood

import kotlin.reflect.KProperty1

object PotassiumProperty2 {
    val instance: KProperty1<CreateFoodNutrients, CreateFoodNutrientItem> = CreateFoodNutrients::potassium
}
