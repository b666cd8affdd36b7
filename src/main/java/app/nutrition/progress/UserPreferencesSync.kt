package app.nutrition.progress

import com.facebook.appevents.g_2
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

internal class UserPreferencesSync(private val viewModel: ProgressTrackerViewModel) {
    /**
     * A null user leaves the current UI state untouched; no field is reset.
     */
    fun sync(user: User?) {
        if (user != null) {
            val uiState = viewModel.uiState
            // Unit flags are true only for the exact strings "kj" and "imperial"; missing
            // preferences give false or an empty string.
            uiState.value = uiState.value.copy(
                isEnergyUnitKj = user.preferences?.metricPreferences?.energyUnit == "kj",
                isMassVolumeUnitImperial = user.preferences?.metricPreferences?.massVolumeUnit == "imperial",
                selectedDate = g_2.g1(viewModel.selectedDate),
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
