package weight

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity

/**
 * The dismiss button of the calories-adjustment dialog shown for [user]'s new weight: the
 * dismissal is logged with the origin the dialog was opened from; the calories stay as they are.
 */
class WeightChangeCallback(private val activity: MenuActivity, private val user: User) : (Int) -> Unit {
    override fun invoke(origin: Int) {
        activity.draletoAnalyticManager.trackEvent("metabolicAdjustmentDismissed", origin)
    }
}
