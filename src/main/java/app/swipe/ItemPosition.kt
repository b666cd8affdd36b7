package app.swipe

/**
 * Where one item of a SwipeList sits in its column, recorded on every layout by ItemLayoutLambda:
 * its top (offset, in pixels) and its height (size, in pixels).
 */
data class ItemPosition(
    val offset: Float,
    val size: Int,
)
