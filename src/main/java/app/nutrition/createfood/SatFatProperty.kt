package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference for CreateFoodNutrients.satFat. get casts its receiver, so any other type
 * throws ClassCastException.
 */
class SatFatProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).satFat

    companion object {
        @JvmField
        val INSTANCE = SatFatProperty(
            CreateFoodNutrients::class.java,
            "satFat",
            "getSatFat()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
