package activitylevel

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.input.TextFieldValue
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class CaloriesFieldChangeHandler(
    private val caloriesMaintenanceField: TextFieldValue,
    private val user: User,
    private val composeParams: ComposeParams,
    changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Kind 0 draws the maintenance calories field, any other kind the target field; both get
        // the same field value and fixed flags.
        when (kind) {
            0 -> CalorieSettingsScreen.maintenanceCaloriesField(caloriesMaintenanceField, user, composeParams, p1, updateChangedFlags(513))
            else -> CalorieSettingsScreen.targetCaloriesField(caloriesMaintenanceField, user, composeParams, p1, updateChangedFlags(513))
        }
    }
}
