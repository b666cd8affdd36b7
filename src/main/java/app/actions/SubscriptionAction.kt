/*
 * Mode 0 logs a manage-subscriptions event and opens the Play Store subscriptions page, falling
 * back to any app that can view the URL. Every other mode shows an information message built from
 * a string resource.
 */
package app.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.plan.PlanViewModel
import app.support.MessageType
import app.support.showMessage

fun SubscriptionAction(
    viewModel: PlanViewModel,
    context: Context,
    mode: Int
) {
    when (mode) {
        0 -> {
            val tracker = viewModel.analytics
            tracker.logManageSubscriptions()
            val url = "https://play.google.com/store/account/subscriptions"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                // setPackage limits the intent to the Play Store app, so startActivity throws when
                // that app is absent and the catch retries without a package.
                setPackage("com.android.vending")
            }
            try {
                context.startActivity(intent)
            } catch (e: Throwable) {
                // Play Store not available: open the page with any viewer
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                )
            }
        }
        else -> {
            val string = context.getString(2132017305)
            showMessage(viewModel.messages, string, MessageType.INFORMATION)
        }
    }
}
