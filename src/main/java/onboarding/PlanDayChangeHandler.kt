package onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserLastData

/**
 * From the onboarding NPS answer to the step after onboarding once the attribution is already
 * reported (the onboarding is then marked completed), handing on the answers as its "data" argument.
 */
data class PlanDayChangeHandler(val data: OnBoardingUserLastData) : NavDirections {
    override val actionId: Int = R.id.action_onBoarding_to_nextStep

    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("data", data) }
}
