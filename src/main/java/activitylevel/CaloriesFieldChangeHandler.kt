package activitylevel

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.TextFieldValue
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class CaloriesFieldChangeHandler(
    private val caloriesMaintenanceField: TextFieldValue,
    private val user: User,
    private val composeParams: ComposeParams,
    changed: Int,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // Kind 0 draws the maintenance calories field, any other kind the target field; both get
        // the same field value.
        when (kind) {
            0 -> CalorieSettingsScreen.maintenanceCaloriesField(caloriesMaintenanceField, user, composeParams)
            else -> CalorieSettingsScreen.targetCaloriesField(caloriesMaintenanceField, user, composeParams)
        }
    }
}
