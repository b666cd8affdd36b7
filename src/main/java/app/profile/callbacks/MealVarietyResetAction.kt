/*
 * Undoes the busy state set by MealVarietyClickAction: it hides loading and re-enables every
 * button.
 */
package app.profile.callbacks

import android.widget.LinearLayout
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.SettingsMealPlanVarietyFragment
import utils.ViewUtils

class MealVarietyResetAction(
    private val level: Int,
    private val fragment: SettingsMealPlanVarietyFragment,
    private val buttons: List<LinearLayout>,
) : Function0<Unit> {
    override fun invoke() {
        ViewUtils.setLoading(fragment, false)
        buttons.forEach { it.isEnabled = true }
        // In full-screen mode the fragment is also closed once the choice is saved.
        if (fragment.isFullScreen) {
            fragment.dismiss()
        }
    }
}
