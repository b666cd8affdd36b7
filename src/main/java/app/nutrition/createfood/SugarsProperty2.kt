/*
 * Lets callers read the sugars property of any CreateFoodNutrients through the shared INSTANCE
 * reference and its get method.
 */
package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

class SugarsProperty2(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    /**
     * The cast throws for a null receiver or a receiver that is not a nutrients object.
     */
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).sugars
    companion object {
        @JvmField
        val INSTANCE = SugarsProperty2(
            CreateFoodNutrients::class.java,
            "sugars",
            "getSugars()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
