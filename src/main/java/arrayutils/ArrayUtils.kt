package arrayutils

/** Array helpers under the name the meal plan's popup code (DispatchRunnable) uses. */
object ArrayUtils {

    /** A copy of [array] of the same length (java.util.Arrays.copyOf). */
    @JvmStatic
    fun copyOf(array: IntArray): IntArray = array.copyOf()
}
