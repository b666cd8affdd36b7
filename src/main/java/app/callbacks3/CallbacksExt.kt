package app.callbacks3

import app.nutrition.progress.CommonHelpers
import utils.ViewUtils

/**
 * A margin of [dp] density-independent pixels plus an inset of [px] pixels, e.g. 30 dp over a
 * 48 px navigation bar (the same sum CallbackDispatcher writes out with ViewUtils.dpToPx).
 */
fun CommonHelpers.offsetByDp(dp: Float, px: Int): Int = ViewUtils.dpToPx(dp) + px
