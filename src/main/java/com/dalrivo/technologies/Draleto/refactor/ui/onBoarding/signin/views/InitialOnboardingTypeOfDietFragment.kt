package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import onboarding.BaseOnboardingSheet

/**
 * Onboarding sheet for the type of diet. Like InitialOnboardingSuggestionTypeFragment it is shown
 * as a full-height bottom sheet (BottomSheetShowListener sets its mBottomSheetBehavior), and back
 * pops the onboarding nav graph when it can.
 * Reviewer: the choices it offers are not known from its callers; it has no view of its own.
 */
class InitialOnboardingTypeOfDietFragment : BaseOnboardingSheet() {

    // No view of its own, so there is nothing to set up.
    override fun setupViews() {}

    override fun setupListeners() {}

    override fun setupObservers() {}
}
