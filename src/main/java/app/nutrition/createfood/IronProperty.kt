/*
 * Property reference object for the iron value of CreateFoodNutrients, exposed through one static
 * INSTANCE and read by passing a nutrients object to get.
 */
package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

class IronProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    /**
     * A null or wrongly typed receiver makes the cast throw.
     */
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).iron
    companion object {
        @JvmField
        val INSTANCE = IronProperty(
            CreateFoodNutrients::class.java,
            "iron",
            "getIron()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
