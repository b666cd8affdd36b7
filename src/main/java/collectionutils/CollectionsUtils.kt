package collectionutils

/** Array-to-list helpers of the report dialog. */
object CollectionsUtils {
    /** A new ArrayList holding [items] in order. */
    @JvmStatic
    fun <T> toArrayList(items: Array<out T>): ArrayList<T> = arrayListOf(*items)
}
