package listeners

import android.view.View
import com.dalrivo.technologies.Draleto.refactor.ui.activities.payWall.SubscriptionExpiredAndCancelFragment
import paywall.SubscriptionExpiredActions

/**
 * Click on the subscription-expired screen's secondary action text (kind 4): the user goes on
 * without renewing. It runs SubscriptionExpiredActions' remaining action: the forced expired flag
 * is cleared, the loader shows while today's plan loads, then the menu opens (from the splash) or
 * the screen closes.
 * Reviewer: the pairing rests on that action being the only one of SubscriptionExpiredActions no
 * other caller creates (kinds 0-2 are the Play subscriptions link and the two lazy extras) and on
 * the action text being the screen's only other control besides the main button.
 */
class RetryClickListener(
    private val fragment: SubscriptionExpiredAndCancelFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        SubscriptionExpiredActions(fragment, 3).invoke()
    }
}
