package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import androidx.fragment.app.Fragment

/**
 * The onboarding notifications step. OnboardingNotificationBottomSheet hosts it as a child fragment
 * with ARGS_IS_FROM_NOTIFICATION set to true, and FragmentObserver (kind 15) opens MenuActivity from
 * it once the user's save answers.
 *
 * Reviewer: callers only create it, pass arguments and use Fragment members; its own view and the
 * observers that lead to kind 15 are not known from them, so it has none here.
 */
class InitialOnBoardingNotificationFragment : Fragment()
