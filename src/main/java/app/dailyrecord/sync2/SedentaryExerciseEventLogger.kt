/*
 * Builds a settings map from the user's exercise preferences plus the given healthSyncType and
 * saves it through the use case's user repository. It then re-reads the user and runs an exercise
 * sync for the date.
 */
package app.dailyrecord.sync2

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date

class SedentaryExerciseEventLogger(
    private val useCase: SetSyncExerciseConfigUseCase,
    private val user: User,
    private val healthSyncType: String,
    private val date: Date
    ) {

   suspend fun logEvent() {
        // Saved with an empty set of recurrent exercises
        val recurrentExercises = mutableMapOf<String, Any>()
        val setting = user.preferences!!.exercisePreferences.setting
        val nivelActividad = user.preferences!!.exercisePreferences.phyisicalActivityLevel
        // The strength flag is stored as an integer, where true becomes 1 and false becomes 0.
        val pesas = if (user.preferences!!.exercisePreferences.isStrength) 1 else 0
        val params = hashMapOf<String, Any>().apply {
            put("ejercicioConfig", setting)
            put("nivelActividadFisica", nivelActividad)
            put("pesas", pesas)
            put("recurrentExercises", recurrentExercises)
            put("healthSyncType", healthSyncType)
        }

        useCase.userRepository.saveUserSettings(params, false)
        val syncUser = useCase.userRepository.getUser()
        // If the user is null after saving, the sync is skipped without any error.
        if (syncUser != null) {
            useCase.scope.syncExercise(syncUser, date)
        }
    }
}
