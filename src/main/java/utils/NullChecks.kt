package utils

import java.io.Serializable

/**
 * Null checks on values the screens know to be set, and deep copies of the app's (serializable)
 * models, so that an edited copy leaves the original (held by a view model or a list) untouched.
 */
object NullChecks {

    /** [value], which must not be null. */
    @JvmStatic
    fun <T : Any> checkNotNull(value: T?): T = requireNotNull(value)

    @JvmStatic
    fun <T : Any> requireNonNull(value: T?): T = requireNotNull(value)

    @JvmStatic
    fun <T : Any> requireValue(value: T?): T = requireNotNull(value)

    @JvmStatic
    fun <T : Any> nonNull(value: T?): T = requireNotNull(value)

    @JvmStatic
    fun <T : Any> requireRecord(value: T?): T = requireNotNull(value)

    @JvmStatic
    fun <T : Any> check(value: T?): T = requireNotNull(value)

    /** A deep copy of [value] (written out and read back with Java serialization). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> deepCopy(value: T): T {
        if (value == null) return value
        return helpers.deepCopy(value as Serializable) as T
    }

    @JvmStatic
    fun <T> copyOf(value: T): T = deepCopy(value)

    @JvmStatic
    fun <T> requireCopy(value: T): T = deepCopy(value)

    /** A copy of the food item, to open or edit apart from the list that holds it. */
    @JvmStatic
    fun <T> toFood(item: T): T = deepCopy(item)

    @JvmStatic
    fun <T> copyFood(item: T): T = deepCopy(item)

    /** A copy of the meal item, to pass in a fragment's arguments. */
    @JvmStatic
    fun <T> toMealItem(item: T): T = deepCopy(item)

    @JvmStatic
    fun <T> toBundleItem(item: T): T = deepCopy(item)

    /** A copy of the result, given to notifyItemChanged as its change payload. */
    @JvmStatic
    fun <T> toChangePayload(item: T): T = deepCopy(item)
}
