package util

import androidx.fragment.app.Fragment
import utils.ViewUtils

/**
 * True while [fragment] is added, not detached and its lifecycle not destroyed, so it may still
 * touch its activity (CompareFoodFragment checks this before setting its result).
 */
fun isFragmentActive(fragment: Fragment): Boolean = ViewUtils.isFragmentActive(fragment)
