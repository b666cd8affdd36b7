/*
 * Brings a user's local data in line with the backend in a fixed order: profile, recurring items,
 * defaults, weight history, planner migration, subscription status, then teams. The
 * FORCE_UPLOADED_WEIGHTS preference triggers extra weight uploads and is reset on each run.
 */
package app.auth

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.preferences.PreferencesManager
import utils.ViewUtils

suspend fun userSyncCoroutine(repository: UserSessionChecker, user: User) {
    val userID = user.userID
    repository.userStore.syncUserProfile(userID)
    repository.analyticsTracker.syncRepetitiveRegularItems()
    repository.initializeUserDefaults(user)

    // Sincronizar pesos
    val progressResult = repository.userStore.fetchWeightHistory()
    val progressList = when (progressResult) {
        is Response.Success<*> -> progressResult.data
        is Response.Error -> emptyList()
    }
    // Pending weights are uploaded when the fetched history is empty, which includes a failed
    // fetch, or when the force flag is set.
    if (progressList.isEmpty() || repository.appPreferences.prefs.getBoolean(
            "FORCE_UPLOADED_WEIGHTS",
            false
        )
    ) {
        repository.userStore.uploadPendingWeights()
    }

    if (repository.appPreferences.prefs.getBoolean("FORCE_UPLOADED_WEIGHTS", false)) {
        repository.userStore.forceUploadWeights(userID)
    }

    // Cleared on every run, so the force flag causes at most one forced upload.
    PreferencesManager.putBoolean(
        repository.appPreferences.prefs,
        "FORCE_UPLOADED_WEIGHTS",
        false
    )

    repository.migratePlannerSuggestion(user)


    // Estado de suscripción
    if (user.activationState == null && ViewUtils.isOnline(repository.appContext)) {
        val subscriptionResult = repository.userStore.fetchSubscriptionStatus(userID)
        val activationState = if (subscriptionResult is Response.Success<*>) {
            subscriptionResult.data
        } else null

    }

    // Equipos y miembros
    repository.mealRepository.refreshTeams()

    repository.mealRepository.refreshTeamMembers()

    repository.mealRepository.clearTeamCache()
}
