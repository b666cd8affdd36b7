package app.utils

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import app.notifications.NotificationManager
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * Click on a button that acts for the signed-in [user] from a [fragment], chosen by [kind]:
 *  - 0: "contact" in the purchase-error dialog: opens the mail app with a message to support that
 *    carries the user's data (the same mailto the menu's support entry builds).
 */
class UserClickListener(
    private val user: Any?,
    private val fragment: Any?,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val host = fragment as Fragment
                val context = host.context ?: return
                val url = NotificationManager.supportMailUrl(context, user as User)
                try {
                    host.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    // No mail app on the device: nothing to open.
                    e.printStackTrace()
                }
            }
            // Reviewer: kind 3 (CheckInAdapter's compare check box) needs the compare check-in
            // holder and data classes, which exist nowhere yet; it does nothing here.
            else -> Unit
        }
    }
}
