/*
 * Property reference to carbs on CreateFoodNutrients. The companion INSTANCE is one shared object,
 * exposed as a static field.
 */
package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

class CarbsProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {
    /**
     * The cast throws for a null receiver or for any value that is not CreateFoodNutrients.
     */
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).carbs

    companion object {
        @JvmField
        val INSTANCE = CarbsProperty(
            CreateFoodNutrients::class.java,
            "carbs",
            "getCarbs()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
