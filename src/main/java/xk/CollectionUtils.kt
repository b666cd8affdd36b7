package xk

/** List helpers. */
object CollectionUtils {

    /** The first element; throws NoSuchElementException on an empty list. */
    @JvmStatic
    fun <T> first(list: List<T>): T = list.first()

    /** The elements without repeats, in their first order. */
    @JvmStatic
    fun <T> distinct(list: Iterable<T>): List<T> = list.distinct()
}
