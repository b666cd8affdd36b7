/*
 * Writes the user's current exercise preferences to the user repository as a map of named fields,
 * then asks ExerciseSyncHelper to sync exercise for the given date.
 */
package app.dailyrecord.sync2

import app.healthconnect2.UserRepository
import app.tracking.ExerciseSyncHelper
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import java.util.Date
import java.util.LinkedHashMap

class SyncExerciseConfigAction(
    private val userRepository: UserRepository,
    private val scheduler: ExerciseSyncHelper,
    private val user: User,
    private val date: Date
) {
    suspend operator fun invoke() {
        val exercisePrefs = hashMapOf<String, Any?>(
            "ejercicioConfig" to user.preferences!!.exercisePreferences.setting,
            "nivelActividadFisica" to user.preferences!!.exercisePreferences.phyisicalActivityLevel,
            "pesas" to if (user.preferences!!.exercisePreferences.isStrength) 1 else 0,
            "recurrentExercises" to LinkedHashMap<String, Boolean>(),
            "healthSyncType" to user.preferences!!.exercisePreferences.healthSyncType

        )

        // The fields are written before syncExercise runs, so the sync starts only after this
        // update call returns.
        userRepository.updateUserFields(exercisePrefs, false)
        scheduler.syncExercise(user, date)
    }
}
