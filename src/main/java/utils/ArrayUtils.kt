package utils

/** Array and list membership checks. */
object ArrayUtils {

    /** True when value is one of values. */
    @JvmStatic
    fun <T> contains(value: T, values: Collection<T>): Boolean = values.contains(value)
}
