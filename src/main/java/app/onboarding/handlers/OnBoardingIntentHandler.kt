/*
 * Launches the intent given at construction through the activity's result launcher, with null
 * options, each time it is invoked. Both mode branches make this same call.
 */
package app.onboarding.handlers

import android.content.Intent
import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity

internal class OnBoardingIntentHandler(
    private val activity: OnBoardingActivity,
    private val intent: Intent,
    private val mode: Int
) : Function1<Intent, Unit> {

    override fun invoke(data: Intent) {
        when (mode) {
            0 -> {
                activity.resultLauncher.launch(intent, null)
            }

            else -> {
                activity.resultLauncher.launch(intent, null)
            }
        }
    }
}
