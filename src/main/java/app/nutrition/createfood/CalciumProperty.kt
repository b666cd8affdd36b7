/*
 * Reads calcium from a CreateFoodNutrients receiver through a property reference object whose
 * single shared instance is a static field.
 */
package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

class CalciumProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    /**
     * Any receiver that is not a CreateFoodNutrients, including null, makes the cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).calcium
    companion object {
        @JvmField
        val INSTANCE = CalciumProperty(
            CreateFoodNutrients::class.java,
            "calcium",
            "getCalcium()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
