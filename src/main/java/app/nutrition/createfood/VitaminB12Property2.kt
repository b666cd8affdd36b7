/*
 * Property reference for vitaminB12 on CreateFoodNutrients: get casts its receiver and returns
 * that field, and INSTANCE is the only instance made here.
 */
package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

class VitaminB12Property2(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).vitaminB12
    companion object {
        @JvmField
        val INSTANCE = VitaminB12Property2(
            CreateFoodNutrients::class.java,
            "vitaminB12",
            "getVitaminB12()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
