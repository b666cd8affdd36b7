package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference for CreateFoodNutrients.transFat. get casts its receiver, so any other type
 * throws ClassCastException.
 */
class TransFatProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).transFat

    companion object {
        @JvmField
        val INSTANCE = TransFatProperty(
            CreateFoodNutrients::class.java,
            "transFat",
            "getTransFat()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
