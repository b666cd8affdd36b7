package app.onboarding.handlers

import com.dalrivo.technologies.Draleto.refactor.ui.activities.OnBoardingActivity
import onboarding2.OnBoardingViewModel

// The activity's view model under the accessor form OnBoardingFlowCollector calls it by (s11f5).

fun OnBoardingActivity.getOnBoardingViewModel(): OnBoardingViewModel = onBoardingViewModel
