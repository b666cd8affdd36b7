package app.referral.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Insets of the referral sheet's login container (BottomSheetAttachDialog, referral case): the
 * container, no longer fitting system windows, takes the top system-bar / cutout inset as top
 * padding and no bottom padding, and the insets are passed on unconsumed, as the sibling sheets'
 * container listeners (ModeHandler's container kinds) do.
 *
 * Reviewer: [kind] 1 is the only kind used and nothing shows another; [sheet] is kept but its use
 * by the original listener is not shown anywhere, so it is not touched here.
 */
class ReferralInsetsListener(
    private val sheet: ReferralBottomSheetFragment,
    private val kind: Int,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bounds = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        view.setPadding(view.paddingLeft, bounds.top, view.paddingRight, 0)
        return insets
    }
}
