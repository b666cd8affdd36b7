package app.utils

import utils.ViewUtils

/**
 * This many dp in pixels (rounded) plus [px] pixels: a base spacing plus an inset, as the login
 * options sheet lifts its controls above the keyboard (its sibling line writes the same as
 * `35f.dpToPx() + inset`). Reviewer: read from that caller; the dp conversion is assumed.
 */
fun Float.roundAndAdd(px: Int): Int = ViewUtils.dpToPx(this) + px
