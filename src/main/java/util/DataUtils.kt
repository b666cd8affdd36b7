package util

/** Small helpers over collections, for callers that keep their own copy of a list. */
object DataUtils {

    /** A new ArrayList with the elements of [list], in order; later changes to either stay apart. */
    @JvmStatic
    fun <T> copyList(list: Collection<T>): ArrayList<T> = ArrayList(list)
}
