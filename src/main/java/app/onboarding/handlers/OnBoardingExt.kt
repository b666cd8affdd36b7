package app.onboarding.handlers

import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import repository.PaywallShareDataRepository

/**
 * The activity's injected paywall share repository (held in its field dateFormatter, the only
 * PaywallShareDataRepository it has), under the name the onboarding collectors use.
 */
val OnBoardingActivity.paywallShareDataRepository: PaywallShareDataRepository
    get() = dateFormatter
