/*
 * Wraps the fiber getter of CreateFoodNutrients as one shared property reference object, so code
 * can read fiber from any nutrients receiver.
 */
package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

class FiberProperty2(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    /**
     * Throws on null or on a receiver that is not a nutrients object.
     */
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).fiber
    companion object {
        @JvmField
        val INSTANCE = FiberProperty2(
            CreateFoodNutrients::class.java,
            "fiber",
            "getFiber()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
