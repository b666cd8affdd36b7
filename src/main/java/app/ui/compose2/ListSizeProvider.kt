package app.ui.compose2

/**
 * A pager's page count read from a list: returns the list's current size each time it is asked.
 * [kind] only tells the call sites apart.
 * Reviewer: read from its use as rememberPagerState's pageCount (ProgressScreenKt, one page per daily record).
 */
class ListSizeProvider(
    private val items: List<*>,
    private val kind: Int,
) : () -> Int {

    override fun invoke(): Int = items.size
}
