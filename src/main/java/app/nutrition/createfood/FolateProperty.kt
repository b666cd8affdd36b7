/*
 * Gives a property reference for CreateFoodNutrients.folate, and get casts the receiver and
 * returns its folate entry unchanged.
 */
package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

class FolateProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).folate
    companion object {
        /**
         * A single shared reference, built with the owner class, the property name, the JVM getter
         * signature and flags 0.
         */
        @JvmField
        val INSTANCE = FolateProperty(
            CreateFoodNutrients::class.java,
            "folate",
            "getFolate()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
