/*
 * Reads vitaminB5 from a CreateFoodNutrients receiver through a shared property reference that the
 * companion builds once.
 */
package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

class VitaminB5Property2(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    /**
     * The cast throws when the receiver is null or of another type, so callers must pass a
     * nutrients object.
     */
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).vitaminB5
    companion object {
        @JvmField
        val INSTANCE = VitaminB5Property2(
            CreateFoodNutrients::class.java,
            "vitaminB5",
            "getVitaminB5()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
