/*
 * Property reference that returns the vitaminB6 field of a CreateFoodNutrients receiver, shared as
 * the static INSTANCE.
 */
package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

class VitaminB6Property2(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).vitaminB6
    companion object {
        /**
         * Built once with the owner class, the name vitaminB6, its JVM getter signature and flags
         * 0.
         */
        @JvmField
        val INSTANCE = VitaminB6Property2(
            CreateFoodNutrients::class.java,
            "vitaminB6",
            "getVitaminB6()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
