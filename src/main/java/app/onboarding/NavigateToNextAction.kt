package app.onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserLastData

/**
 * Leaves the target-weight screen for the next onboarding step, handing on the answers so far as
 * its "data" argument (the form the later steps' directions take: data = onboardingLastData).
 */
data class NavigateToNextAction(val data: OnBoardingUserLastData) : NavDirections {
    override val actionId: Int = R.id.action_lastData_to_nextStep

    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("data", data) }
}
