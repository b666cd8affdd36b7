package app.onboarding.handlers

import com.dalrivo.technologies.Draleto.refactor.ui.activities.ProfilePlanActivity

/**
 * Opens the settings screen the activity was started for once both the user and the day's record
 * are in (ProfilePlanActivity.tryNavigate, which the activity's own observers of the same two
 * values call); ProfilePlanUpdateHandler calls it on each update.
 */
fun ProfilePlanActivity.navigateToSettingsIfReady() = tryNavigate()
