package app.ui.callbacks

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer

/**
 * Opens [intent] (the Health Connect settings) once Health Connect turns out to be available;
 * where it is not, the store page of the Health Connect app opens so the user can install it.
 */
class IntentObserver(
    private val activity: Activity,
    private val intent: Intent,
    private val kind: Int,
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        try {
            if (value) {
                activity.startActivity(intent)
            } else {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$HEALTH_CONNECT_PACKAGE"))
                )
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val HEALTH_CONNECT_PACKAGE = "com.google.android.apps.healthdata"
    }
}
