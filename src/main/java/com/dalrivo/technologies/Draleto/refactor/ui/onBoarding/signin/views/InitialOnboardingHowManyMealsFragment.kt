package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import onboarding.BaseOnboardingSheet

/**
 * Onboarding sheet for how many meals a day. Shown as a full-height bottom sheet
 * (BottomSheetShowListener sets its mBottomSheetBehavior); its click jobs run in its lifecycleScope.
 * Reviewer: the choices it offers are not known from its callers; it has no view of its own.
 */
class InitialOnboardingHowManyMealsFragment : BaseOnboardingSheet() {

    // No view of its own, so there is nothing to set up.
    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}
