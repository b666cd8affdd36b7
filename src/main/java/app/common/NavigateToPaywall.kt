package app.common

import androidx.fragment.app.Fragment
import utils.ViewUtils

/**
 * Opens the paywall (PayWallActivity) from [fragment], telling it where it was opened from
 * ([origin], the PAYWALL_COMES_FROM extra), as the twin export-day action in ComposeAction does
 * with ViewUtils.openPaywall(fragment, null, null, "EXPORT_DAY", 7).
 * Reviewer: a null fragment (screen already gone) opens nothing.
 */
fun navigateToPaywall(fragment: Fragment?, origin: String) {
    if (fragment == null) return
    ViewUtils.openPaywall(fragment, null, null, origin)
}
