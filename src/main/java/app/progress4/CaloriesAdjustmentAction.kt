/*
 * On the first call where lastAutomaticCaloriesAdjustmentDate is unset, stamps it with the current
 * time and saves the preferences. In every case it then builds a CheckInData from the weight and
 * its registration date and passes it to viewModel.asyncAction.
 */
package app.progress4

import app.users.getCaloriesPreference
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.CheckInData
import java.util.Date

suspend fun caloriesAdjustmentAction(user: User, viewModel: AnalyticsTracker, weight: Weight) {
    // The !! here and below throws when the user has no preferences.
    if (user.preferences!!.caloriesAndMacrosPreference.lastAutomaticCaloriesAdjustmentDate == null) {
        user.getCaloriesPreference().lastAutomaticCaloriesAdjustmentDate = Date()
        val userPreferences = user.preferences!!
        viewModel.userRepository.preferencesRepository.updatePreferences(userPreferences.toModel())

    }
    val checkInData = CheckInData(weight, null, weight.registrationDateUTC)
    viewModel.asyncAction.execute(checkInData)
}
