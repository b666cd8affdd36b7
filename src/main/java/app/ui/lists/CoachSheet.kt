package app.ui.lists

/**
 * The per-index key of a lazy list or grid built from [items] with an indexed key function
 * ([keySelector] takes the index and the item, as itemsIndexed's key does): the key of index i is
 * keySelector(i, items[i]). [kind] only tells the call sites apart.
 */
class CoachSheet(
    private val keySelector: (Any?, Any?) -> Any?,
    private val items: List<*>,
    private val kind: Int,
) : (Int) -> Any {

    override fun invoke(index: Int): Any = keySelector(index, items[index])!!
}
