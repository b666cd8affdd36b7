/*
 * Exposes CreateFoodNutrients.vitaminB3 as a property reference object, so code can hold the
 * getter as a value and apply it to any nutrients object.
 */
package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

class VitaminB3Property2(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    /**
     * Throws on a null or wrongly typed receiver.
     */
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).vitaminB3
    companion object {
        @JvmField
        val INSTANCE = VitaminB3Property2(
            CreateFoodNutrients::class.java,
            "vitaminB3",
            "getVitaminB3()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
