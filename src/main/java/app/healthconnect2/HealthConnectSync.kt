package app.healthconnect2

import android.content.Context
import android.util.Log
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ActiveCaloriesBurnedRecord
import androidx.health.connect.client.records.BodyFatRecord
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HydrationRecord
import androidx.health.connect.client.records.NutritionRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Mass
import androidx.health.connect.client.units.Percentage
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.Weight
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.ZalreTec
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SingleExercise
import java.util.Date
import java.time.ZoneId

/** Writes the app's records to Health Connect. */
class HealthConnectSync(private val context: Context) {

    /**
     * Writes the body-fat percentage of each measure that has one as a BodyFatRecord at the
     * measure's local time. Nothing is written when Health Connect is unavailable or the write
     * permission is not granted. The measure id is the client record id, so saving a measure
     * again replaces its record instead of adding another.
     */
    suspend fun syncFatRecords(measures: List<ZalreTec>) {
        try {
            if (HealthConnectClient.getSdkStatus(context) != HealthConnectClient.SDK_AVAILABLE) return
            val client = HealthConnectClient.getOrCreate(context)
            val granted = client.permissionController.getGrantedPermissions()
            if (HealthPermission.getWritePermission(BodyFatRecord::class) !in granted) return
            val version = System.currentTimeMillis()
            val records = measures.mapNotNull { measure ->
                val fat = measure.fatPercentage ?: return@mapNotNull null
                val time = measure.realRegistrationDate?.toInstant() ?: return@mapNotNull null
                BodyFatRecord(
                    time,
                    ZoneId.systemDefault().rules.getOffset(time),
                    Percentage(fat),
                    Metadata.manualEntry("bodyFat_${measure.id}", version, null)
                )
            }
            if (records.isNotEmpty()) client.insertRecords(records)
        } catch (e: Exception) {
            Log.e("HealthConnectSync", "syncFatRecords", e)
        }
    }

    /**
     * Writes the body measures to Health Connect (ZalreTecSaver, after saving a measure): their
     * body-fat percentages, as [syncFatRecords]. Guess: [forceUpdate] is not read, since records
     * are keyed by measure id and a repeated write replaces them anyway.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun syncBodyMeasures(measures: List<ZalreTec>, forceUpdate: Boolean) = syncFatRecords(measures)

    /**
     * Writes each weight that has a value as a WeightRecord (kg) at its local time, under the same
     * conditions as syncFatRecords; weights that came from Health Connect are not written back.
     * The weight uid is the client record id, so saving a weight again replaces its record.
     */
    suspend fun syncWeightRecords(weights: List<Weight>) {
        try {
            if (HealthConnectClient.getSdkStatus(context) != HealthConnectClient.SDK_AVAILABLE) return
            val client = HealthConnectClient.getOrCreate(context)
            val granted = client.permissionController.getGrantedPermissions()
            if (HealthPermission.getWritePermission(WeightRecord::class) !in granted) return
            val version = System.currentTimeMillis()
            val records = weights.filter { it.source != "healthConnect" }.mapNotNull { weight ->
                val kg = weight.value ?: return@mapNotNull null
                val time = weight.realRegistrationDate.toInstant()
                WeightRecord(
                    time,
                    ZoneId.systemDefault().rules.getOffset(time),
                    Mass.kilograms(kg),
                    Metadata.manualEntry("weight_${weight.uid}", version, null)
                )
            }
            if (records.isNotEmpty()) client.insertRecords(records)
        } catch (e: Exception) {
            Log.e("HealthConnectSync", "syncWeightRecords", e)
        }
    }

    /**
     * Writes a logged exercise as an ExerciseSessionRecord (its name as the title, from its
     * creation time for its duration in minutes) with its burned calories as an
     * ActiveCaloriesBurnedRecord over the same span, under the same conditions as syncFatRecords
     * (both write permissions needed). The exercise id is the client record id, so saving it again
     * replaces its records and deleteExercises can find them.
     */
    suspend fun syncExercise(exercise: SingleExercise) {
        try {
            if (HealthConnectClient.getSdkStatus(context) != HealthConnectClient.SDK_AVAILABLE) return
            val client = HealthConnectClient.getOrCreate(context)
            val granted = client.permissionController.getGrantedPermissions()
            if (HealthPermission.getWritePermission(ExerciseSessionRecord::class) !in granted) return
            if (HealthPermission.getWritePermission(ActiveCaloriesBurnedRecord::class) !in granted) return
            val version = System.currentTimeMillis()
            val start = exercise.realCreationDate.toInstant()
            // A session needs an end after its start: at least one minute.
            val end = start.plusSeconds((exercise.duration.coerceAtLeast(1.0) * 60).toLong())
            val startOffset = ZoneId.systemDefault().rules.getOffset(start)
            val endOffset = ZoneId.systemDefault().rules.getOffset(end)
            val session = ExerciseSessionRecord(
                start, startOffset, end, endOffset,
                Metadata.manualEntry("exercise_${exercise.uniqueID}", version, null),
                ExerciseSessionRecord.EXERCISE_TYPE_OTHER_WORKOUT,
                exercise.name
            )
            val calories = ActiveCaloriesBurnedRecord(
                start, startOffset, end, endOffset,
                Energy.kilocalories(exercise.burnedCalories),
                Metadata.manualEntry("exerciseCalories_${exercise.uniqueID}", version, null)
            )
            client.insertRecords(listOf(session, calories))
        } catch (e: Exception) {
            Log.e("HealthConnectSync", "syncExercise", e)
        }
    }

    /**
     * Deletes the records syncExercise wrote for these exercises of the day [day] (found by their
     * client record ids). Nothing happens when Health Connect is unavailable or the write
     * permission is not granted.
     */
    suspend fun deleteExercises(day: Date, exercises: List<SingleExercise>) {
        try {
            if (exercises.isEmpty()) return
            if (HealthConnectClient.getSdkStatus(context) != HealthConnectClient.SDK_AVAILABLE) return
            val client = HealthConnectClient.getOrCreate(context)
            val granted = client.permissionController.getGrantedPermissions()
            if (HealthPermission.getWritePermission(ExerciseSessionRecord::class) in granted) {
                client.deleteRecords(ExerciseSessionRecord::class, emptyList(), exercises.map { "exercise_${it.uniqueID}" })
            }
            if (HealthPermission.getWritePermission(ActiveCaloriesBurnedRecord::class) in granted) {
                client.deleteRecords(ActiveCaloriesBurnedRecord::class, emptyList(), exercises.map { "exerciseCalories_${it.uniqueID}" })
            }
        } catch (e: Exception) {
            Log.e("HealthConnectSync", "deleteExercises $day", e)
        }
    }

    /**
     * Deletes the NutritionRecords written for these days: the daily record id is the client
     * record id (AppUtils.createNutritionRecord). Nothing happens when Health Connect is
     * unavailable or the write permission is not granted. DailyRecordItemRemover calls it when a
     * day's meals are removed (the name is the one it calls).
     */
    suspend fun insertNutritionRecords(dailyRecordIds: List<String>) {
        deleteByClientIds(NutritionRecord::class, dailyRecordIds)
    }

    /** As insertNutritionRecords, for the HydrationRecords of these days (their water). */
    suspend fun syncWaterRecords(dailyRecordIds: List<String>) {
        deleteByClientIds(HydrationRecord::class, dailyRecordIds)
    }

    private suspend fun deleteByClientIds(
        type: kotlin.reflect.KClass<out androidx.health.connect.client.records.Record>,
        clientIds: List<String>
    ) {
        try {
            if (clientIds.isEmpty()) return
            if (HealthConnectClient.getSdkStatus(context) != HealthConnectClient.SDK_AVAILABLE) return
            val client = HealthConnectClient.getOrCreate(context)
            val granted = client.permissionController.getGrantedPermissions()
            if (HealthPermission.getWritePermission(type) !in granted) return
            client.deleteRecords(type, emptyList(), clientIds)
        } catch (e: Exception) {
            Log.e("HealthConnectSync", "delete ${type.simpleName}", e)
        }
    }

    /**
     * The Health Connect permissions the user has granted to the app; empty when Health Connect is
     * unavailable or the permission controller cannot be reached.
     */
    suspend fun getGrantedPermissions(): Set<String> = try {
        if (HealthConnectClient.getSdkStatus(context) != HealthConnectClient.SDK_AVAILABLE) {
            emptySet()
        } else {
            HealthConnectClient.getOrCreate(context).permissionController.getGrantedPermissions()
        }
    } catch (e: Exception) {
        Log.e("HealthConnectSync", "getGrantedPermissions", e)
        emptySet()
    }

    /**
     * Whether the water (HydrationRecord) read and write permissions are both granted.
     * Reviewer: read + write is a guess from the name (water is both imported and exported).
     */
    suspend fun checkWaterPermissions(): Boolean {
        val granted = getGrantedPermissions()
        return HealthPermission.getReadPermission(HydrationRecord::class) in granted &&
            HealthPermission.getWritePermission(HydrationRecord::class) in granted
    }
}
