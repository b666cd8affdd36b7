package benefits

import android.content.Intent
import android.net.Uri
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.cancelSubscription.ShowBenefitsLostFragment

/**
 * Positive button of the dialog shown after the cancel feedback is sent: opens the store's
 * subscription management, where the subscription is cancelled.
 */
class BenefitsLostAction(private val fragment: ShowBenefitsLostFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")))
        return Unit
    }
}
