package onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserData

/** From the type-of-planner screen to the next onboarding step (the personal data), with the answers so far. */
data class ToNextStepAction(val userData: OnBoardingUserData) : NavDirections {
    override val actionId: Int = R.id.action_typeOfPlanner_to_nextStep

    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("userData", userData) }
}

/** From the type-of-planner screen to the calorie-tracker path, with the answers so far. */
data class ToCaloriesAction(val userData: OnBoardingUserData) : NavDirections {
    override val actionId: Int = R.id.action_typeOfPlanner_to_calories

    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("userData", userData) }
}
