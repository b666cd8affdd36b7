package onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserLastData

/**
 * From the onboarding summary to the screen that offers to save the progress (the user has no
 * account to create here), handing the answers on as its "data" argument.
 * Reviewer: the action id is new (ids.xml); the nav graph entry is not in the tree.
 */
data class ActionResumeDataToSaveProgress(val data: OnBoardingUserLastData) : NavDirections {
    override val actionId: Int = R.id.action_resumeData_to_saveProgress

    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("data", data) }
}
