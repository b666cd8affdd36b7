/*
 * Exposes CreateFoodNutrients::phosphorus as a shared KProperty1 reference for reflective field
 * access.
 */
package app.nutrition.createfood

import kotlin.reflect.KProperty1

object PhosphorusProperty2 {
    val instance: KProperty1<CreateFoodNutrients, CreateFoodNutrientItem> = CreateFoodNutrients::phosphorus
}
