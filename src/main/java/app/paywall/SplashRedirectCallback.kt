/*
 * Runs on an activity result. When a view model is set, it stores a last free-trial-data time of
 * one day before now.
 */
package app.paywall

import androidx.activity.ComponentActivity
import android.content.Context
import android.content.Intent
import com.dalrivo.technologies.Draleto.refactor.ui.activities.SplashActivity
import java.util.Date
import kotlin.jvm.internal.Ref
import paywall.PaywallViewModel
import app.weight.data.DateUtils
import androidx.activity.result.ActivityResult

class SplashRedirectCallback(
    val payWallViewModelRef: Ref.ObjectRef<PaywallViewModel?>,
    val context: Context,
    val activity: ComponentActivity?,
    mode: Int
) : Function1<ActivityResult, Unit> {
    override fun invoke(result: ActivityResult) {
        val viewModel = payWallViewModelRef.element
        if (viewModel != null) {
            val preferences = viewModel.preferences
            preferences?.setLastTimeFreeTrialDataWasCalled(
                DateUtils.addDays(-1, Date()).time
            )
        }
        val intent = Intent(context, SplashActivity::class.java).apply {
            // These flags start the splash screen in a new task and clear the existing one, so the
            // previous screens are not left behind it.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // With a null activity nothing is launched, though the timestamp has already been updated.
        activity?.startActivity(intent)
    }
}
