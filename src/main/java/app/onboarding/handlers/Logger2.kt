package app.onboarding.handlers

import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseActivity

/**
 * Hilt base of ProfilePlanActivity. The activity has no injected members of its own: BaseActivity
 * builds the activity component and injects the shared preferences, the backup preferences and
 * the analytics tracker when the context becomes available.
 */
abstract class Logger2 : BaseActivity()
