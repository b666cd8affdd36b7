package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference for CreateFoodNutrients.fiber. get casts its receiver, so any other receiver
 * throws ClassCastException.
 */
class FiberProperty(owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).fiber

    companion object {
        @JvmField
        val INSTANCE = FiberProperty(
            CreateFoodNutrients::class.java,
            "fiber",
            "getFiber()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
