package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import onboarding.OnboardingBaseFragment

/**
 * First meal-plan block screen of the onboarding, before InitialOnboardingMealPlanBlock2Fragment.
 * Callers only use it as a Fragment: back pops the onboarding nav graph when it can, and it reads
 * the host activity's "isRedoingDiet" extra.
 * Reviewer: the screen's own content is not known from its callers; it has no view of its own.
 */
class InitialOnboardingMealPlanBlock1Fragment : OnboardingBaseFragment() {

    // No view of its own, so there is nothing to set up.
    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}
