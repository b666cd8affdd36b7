package app.tracking

import android.util.Log
import app.healthconnect2.DailyRecordRepository2
import app.healthconnect2.DailyRecordSyncManager
import app.healthconnect2.UserRepository
import app.ui.screens.DailyRecordCreator
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import kotlinx.coroutines.coroutineScope
import java.util.Date

/**
 * Carries a change of the user's exercise preferences or goals to the stored days: the remote
 * copy of each day's record from a date on is uploaded again (DailyPreferencesUpdater), so it has
 * the new targets. Only premium users have their records uploaded; the upload itself also checks
 * the cloud backup. Failures are logged, never thrown, as callers run this unawaited.
 */
class ExerciseSyncHelper(
    val dailyRecordRepository: DailyRecordRepository2,
    val dailyRecordSyncManager: DailyRecordSyncManager,
    private val userRepository: UserRepository
) {

    /** Uploads every stored record from the day of [date] through the last one. */
    suspend fun syncExercise(user: User, date: Date) {
        if (!user.isPremium) return
        try {
            coroutineScope { DailyPreferencesUpdater(this@ExerciseSyncHelper, date).invoke(this) }
        } catch (e: Exception) {
            Log.e("ExerciseSyncHelper", "syncExercise", e)
        }
    }

    suspend fun sync(user: User, date: Date) = syncExercise(user, date)

    /**
     * After a change of the calorie or macro goals: the stored records from the day of [date] are
     * rebuilt from [user]'s goals, then uploaded.
     */
    suspend fun recalculateCalories(user: User, date: Date) {
        try {
            DailyRecordCreator.buildRecordsForUser(dailyRecordRepository, user, date)
        } catch (e: Exception) {
            Log.e("ExerciseSyncHelper", "recalculateCalories", e)
        }
        syncExercise(user, date)
    }

    /**
     * After the health sync type changed to [healthSyncType]: the exercise preferences are saved
     * to the user's remote document (the fields SyncExerciseConfigAction writes), then the records
     * from the day of [date] are uploaded.
     */
    suspend fun updateSingleExercise(user: User, healthSyncType: String?, date: Date) {
        val exercisePreferences = user.preferences?.exercisePreferences ?: return
        val fields = hashMapOf<String, Any?>(
            "ejercicioConfig" to exercisePreferences.setting,
            "nivelActividadFisica" to exercisePreferences.phyisicalActivityLevel,
            "pesas" to if (exercisePreferences.isStrength) 1 else 0,
            "recurrentExercises" to LinkedHashMap<String, Boolean>(),
            "healthSyncType" to healthSyncType
        )
        userRepository.updateUserFields(fields, false)
        syncExercise(user, date)
    }
}
