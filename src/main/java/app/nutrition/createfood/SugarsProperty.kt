package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference for CreateFoodNutrients.sugars. get casts its receiver, so any other type
 * throws ClassCastException.
 */
class SugarsProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).sugars

    companion object {
        @JvmField
        val INSTANCE = SugarsProperty(
            CreateFoodNutrients::class.java,
            "sugars",
            "getSugars()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
