/*
 * Maps a kind number to a fixed info-dialog code and opens CalorieSettingsScreen.showInfoDialog
 * with it, passing context, composeParams and user through unchanged.
 */
package activitylevel

import android.content.Context
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class SettingsActionLambda(
    private val kind: Int,
    private val context: Context,
    private val composeParams: ComposeParams,
    private val user: User,
) : () -> Unit {
    override fun invoke() {
        // The mapping is not in order: 0→2, 1→3, 2→5, 3→6, 4→4, 5→6, 6→1, and any other kind,
        // negative ones included, →11. Kinds 3 and 5 open the same dialog.
        when (kind) {
            0 -> CalorieSettingsScreen.showInfoDialog(2, context, composeParams, user)
            1 -> CalorieSettingsScreen.showInfoDialog(3, context, composeParams, user)
            2 -> CalorieSettingsScreen.showInfoDialog(5, context, composeParams, user)
            3 -> CalorieSettingsScreen.showInfoDialog(6, context, composeParams, user)
            4 -> CalorieSettingsScreen.showInfoDialog(4, context, composeParams, user)
            5 -> CalorieSettingsScreen.showInfoDialog(6, context, composeParams, user)
            6 -> CalorieSettingsScreen.showInfoDialog(1, context, composeParams, user)
            else -> CalorieSettingsScreen.showInfoDialog(11, context, composeParams, user)
        }
    }
}
