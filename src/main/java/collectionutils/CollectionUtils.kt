package collectionutils

/** List helpers used by the planner adapters. */
object CollectionUtils {

    /** The first element of [items]; throws NoSuchElementException when it is empty. */
    @JvmStatic
    fun <T> firstItem(items: List<T>): T = items.first()

    /**
     * One element of [items] chosen at random (the report dialog's free media slot). Guess from
     * the name: random rather than first. Throws NoSuchElementException when it is empty.
     */
    @JvmStatic
    fun <T> pickOne(items: Collection<T>): T = items.random()

    /** A new list holding the elements of [items] in the order [comparator] gives; [items] is left as it is. */
    @JvmStatic
    fun <T> sortWith(comparator: Comparator<in T>, items: Iterable<T>): List<T> = items.sortedWith(comparator)
}
