/*
 * Exposes the addedSugars property of CreateFoodNutrients as a reusable one-argument property
 * reference, and get reads the field straight from the receiver.
 */
package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

class AddedSugarsProperty2(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    /**
     * The cast throws on a null receiver or on a receiver of any other type.
     */
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).addedSugars
    companion object {
        @JvmField
        val INSTANCE = AddedSugarsProperty2(
            CreateFoodNutrients::class.java,
            "addedSugars",
            "getAddedSugars()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
