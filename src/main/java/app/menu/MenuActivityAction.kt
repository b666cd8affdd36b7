package app.menu

import android.content.Intent
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.activities.ProfilePlanActivity
import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity

/**
 * The confirm button of the calories-adjustment dialog the menu shows after a Health Connect
 * weight (MenuActivityCollector kind 4): logs the adjustment and opens the calories settings.
 */
class MenuActivityAction(private val activity: MenuActivity, private val kind: Int) : (User) -> Unit {
    override fun invoke(user: User) {
        activity.draletoAnalyticManager.trackEvent("metabolicAdjustment")
        val intent = Intent(activity, ProfilePlanActivity::class.java)
        intent.putExtra("openView", "caloriesSettings")
        activity.startActivity(intent)
    }
}
