/*
 * Copies a user's unit, length, language, steps and premium settings into the view model's ui
 * state with one replacement of its value; a null user leaves the state unchanged.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.weight.data.DateUtils

internal class UserPreferencesSync(private val viewModel: ProgressTrackerViewModel) {
    fun sync(user: User?) {
        if (user != null) {
            val uiState = viewModel.uiState
            uiState.value = uiState.value.copy(
                isEnergyUnitKj = user.preferences?.metricPreferences?.energyUnit == "kj",
                isMassVolumeUnitImperial = user.preferences?.metricPreferences?.massVolumeUnit == "imperial",
                selectedDate = DateUtils.toLocalDate(viewModel.selectedDate),
                isImperialLength = user.preferences?.metricPreferences?.isImperialLength ?: false,
                language = user.language,
                lengthPreference = user.preferences?.metricPreferences?.fetchLengthToShow() ?: "",
                massVolumePreference = user.preferences?.metricPreferences?.fetchMassVolumeToShow(viewModel.massUnit) ?: "",
                stepsPreferences = user.preferences?.stepsPreferences,
                isSubscriptionActive = user.isPremium,
                userPremiumState = user
            )
        }
    }
}
