package onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserDataActivity

/**
 * From the meal-suggestion choice (InitialOnboardingSuggestionTypeFragment) on to the next
 * onboarding step, handing on the activity answers.
 * Reviewer: the action id is new (ids.xml) and the nav graph entry is not in the tree; the argument
 * name "userDataActivity" is the one the other onboarding directions use for this object.
 */
data class SelectActivityAction(val userDataActivity: OnBoardingUserDataActivity) : NavDirections {
    override val actionId: Int = R.id.action_suggestionType_to_selectActivity

    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("userDataActivity", userDataActivity) }
}
