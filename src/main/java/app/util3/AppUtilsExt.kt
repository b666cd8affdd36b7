package app.util3

import androidx.fragment.app.Fragment
import utils.ViewUtils

/** This Int taken as dp, in pixels of the current screen (KeyboardVisibilityListener: `50.px`). */
val Int.px: Int get() = ViewUtils.dpToPx(this)

/** Same check as util.isFragmentActive: [fragment] is added and its lifecycle not destroyed. */
fun isFragmentActive(fragment: Fragment): Boolean = ViewUtils.isFragmentActive(fragment)
