package collectionutils

/** List helpers used by the planner adapters. */
object CollectionUtils {

    /** A new list holding the elements of [items] in the order [comparator] gives; [items] is left as it is. */
    @JvmStatic
    fun <T> sortWith(comparator: Comparator<in T>, items: Iterable<T>): List<T> = items.sortedWith(comparator)
}
