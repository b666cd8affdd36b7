/*
 * Property reference whose get returns cholesterol from a CreateFoodNutrients, shared through the
 * static INSTANCE field with flags 0.
 */
package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

class CholesterolProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {
    /**
     * A null receiver or any other type makes the cast throw before the getter runs.
     */
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).cholesterol

    companion object {
        @JvmField
        val INSTANCE = CholesterolProperty(
            CreateFoodNutrients::class.java,
            "cholesterol",
            "getCholesterol()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
