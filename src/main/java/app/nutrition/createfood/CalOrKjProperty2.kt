/*
 * Property reference for CreateFoodNutrients.calOrKj, shared through the static INSTANCE so
 * callers can pass the getter around as a value.
 */
package app.nutrition.createfood

import kotlin.jvm.internal.PropertyReference1Impl

class CalOrKjProperty2(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference1Impl(owner, name, signature, flags) {
    override fun get(receiver: Any?): Any? = (receiver as CreateFoodNutrients).calOrKj
    companion object {
        /**
         * Built with flags 0, and the signature string is the JVM getter name plus its return type
         * descriptor.
         */
        @JvmField
        val INSTANCE = CalOrKjProperty2(
            CreateFoodNutrients::class.java,
            "calOrKj",
            "getCalOrKj()Lcom/dalrivo/technologies/Draleto/refactor/ui/databaseTab/createFood/CreateFoodNutrientItem;",
            0
        )
    }
}
