package app.onboarding.handlers

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.ProfilePlanActivity

class ProfilePlanUpdateHandler(
    val activity: ProfilePlanActivity,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects a User or null; any other kind only rechecks navigation.
                val u = value as User?
                println("USER UPDATED")

                // Sets the trigger once, so later user updates never overwrite it. A missing
                // obvaBexID becomes "" so the trigger still counts as set.
                if (activity.settingsViewModel.value.planIdTrigger.value == null && u != null) {
                    activity.settingsViewModel.value.planIdTrigger.value =
                        u.obvaBexID ?: ""
                }
                // Runs on every update, even with a null user, so readiness is rechecked each
                // time.
                activity.navigateToSettingsIfReady()
            }

            else -> {
                activity.navigateToSettingsIfReady()
                println("currentDailyRecordLiveData UPDATED")
            }
        }
    }
}
