package com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.signin.views

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataActivity

// Navigation actions of the sign-up and initial onboarding screens, in the form the navigation
// safe-args plugin gives them (one Directions class per screen).

class SignUpNameFragmentDirections private constructor() {
    companion object {
        fun actionSignUpNameFragmentToSignUpEmailFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_signUpNameFragment_to_signUpEmailFragment)
    }
}

class SignUpEmailFragmentDirections private constructor() {
    companion object {
        fun actionSignUpEmailFragmentToPasswordFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_signUpEmailFragment_to_passwordFragment)
    }
}

class InitialCreateAccountSignInOptionsFragmentDirections private constructor() {
    companion object {
        fun actionBigFlowInitialCreateAccountSignInOptionsFragment2ToBigFlowInitiGeneratingUserDataFragment2(): NavDirections =
            ActionOnlyNavDirections(R.id.action_bigFlowInitialCreateAccountSignInOptionsFragment2_to_bigFlowInitiGeneratingUserDataFragment2)
    }
}

class InitialOnboardingActivityDataUserFragmentDirections private constructor() {
    /** Hands the activity answers to the strength-training screen as its "userDataActivity" argument. */
    private data class ActionOnboardingFragmentActivityLevelToOnboardingFragmentStrengthTraining(
        val userDataActivity: OnBoardingUserDataActivity
    ) : NavDirections {
        override val actionId: Int = R.id.action_onboardingFragmentActivityLevel_to_onboardingFragmentStrengthTraining

        override val arguments: Bundle
            get() = Bundle().apply { putSerializable("userDataActivity", userDataActivity) }
    }

    companion object {
        fun actionOnboardingFragmentActivityLevelToOnboardingFragmentStrengthTraining(
            userDataActivity: OnBoardingUserDataActivity
        ): NavDirections = ActionOnboardingFragmentActivityLevelToOnboardingFragmentStrengthTraining(userDataActivity)
    }
}
