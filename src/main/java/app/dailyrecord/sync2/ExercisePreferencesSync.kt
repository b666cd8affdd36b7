/*
 * Saves the user's exercise setting, activity level, health sync type and an empty
 * recurrent-exercise map, then fetches the user again and hands it with the date to the exercise
 * syncer.
 */
package app.dailyrecord.sync2

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date

class ExercisePreferencesSync(
    private val sourceHolder: SetExerciseOffConfigurationUseCase,
    private val user: User,
    private val date: Date
    ) {
    suspend operator fun invoke() {
        val userRepository = sourceHolder.userRepository
        val recurrentExercises = mutableMapOf<String, Any>()

        userRepository.updateUserFields(hashMapOf(
            "ejercicioConfig" to user.preferences!!.exercisePreferences.setting,
            "nivelActividadFisica" to user.preferences!!.exercisePreferences.phyisicalActivityLevel,
            "recurrentExercises" to recurrentExercises,
            "healthSyncType" to user.preferences!!.exercisePreferences.healthSyncType
            ,
        ), false)

        // Shadows the constructor's user, so the syncer gets the fetched copy; a null fetch skips
        // syncing.
        val user = userRepository.fetchUser()
        user?.let {
            sourceHolder.exerciseSyncer.sync(it, date)
        }
    }
}
