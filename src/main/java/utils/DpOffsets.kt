package utils

/**
 * [px] pixels plus [dp] density-independent pixels, in pixels: the belderia scanner puts its tabs
 * 30 dp above a margin it already has in pixels.
 */
fun addDpToPx(dp: Float, px: Int): Int = px + ViewUtils.dpToPx(dp)
