package app.util

import java.io.Serializable

/** Deep copies by serialization, for callers that change a copy and must leave the original. */
object ObjectCopier {

    /**
     * A deep copy of [value] ([helpers.deepCopy]). [value] must be Serializable at run time (a
     * model or an ArrayList of models); anything else throws ClassCastException.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> deepCopy(value: T): T = helpers.deepCopy(value as Serializable) as T
}
