package onboarding

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dalrivo.technologies.Draleto.R
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.OnBoardingUserLastData

/**
 * From the onboarding NPS answer to the self-reported attribution screen (taken while no
 * attribution document is stored), handing on the answers as its "data" argument.
 */
data class DailyRecordFlowCollector(val data: OnBoardingUserLastData) : NavDirections {
    override val actionId: Int = R.id.action_onBoarding_to_selfReportedAttribution

    override val arguments: Bundle
        get() = Bundle().apply { putSerializable("data", data) }
}
