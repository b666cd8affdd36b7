/*
 * Property reference to CreateFoodNutrients.carbs: callers use INSTANCE, and get returns the carbs
 * value of whatever nutrients object is passed.
 */
package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

class CarbsProperty2(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).carbs
    companion object {
        @JvmField
        val INSTANCE = CarbsProperty2(
            CreateFoodNutrients::class.java,
            "carbs",
            "getCarbs()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
