/*
 * Runs a food migration that is guarded by preference flags. It does nothing when either the done
 * flag or the disable flag is set. Otherwise it migrates in parallel each daily record from the
 * current date on whose food version lags the current one. Next it migrates the synced repetitive
 * regular items that still have a qualifying date, then sets the done flag. The result is
 * Success(true) after a full run, Success(false) when skipped, and Error for any exception.
 * Because the flag is written last, a failed run is attempted again on the next call.
 */
package app.meal.sync

import android.os.Bundle
import android.util.Log
import androidx.core.content.edit
import app.tasks.failure.CrashReporter
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalrivo.technologies.Draleto.refactor.core.bases.Response
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.util.Date
import app.weight.data.DateUtils

class FoodMigrationCoroutine(private val useCase: FoodMigrationContext) {
    suspend fun migrate(scope: CoroutineScope): Response<Boolean> {
        return try {
            val isMigrationDone =
                useCase.sharedPreferencesDraleto.prefs.getBoolean("migrationFoodVersiondone", false)

            if (isMigrationDone) {
                // Success(false) marks a skipped run, so callers can tell it apart from a run that
                // just completed.
                return Response.Success(false)
            }
            val isNutritionScoreMigrationDisabled =
                useCase.sharedPreferencesDraleto.prefs.getBoolean("disableNutritionScoreMigration", false)
            if (isNutritionScoreMigrationDisabled) {
                return Response.Success(false)
            }

            // One Date serves both as the start of the record query and as the cutoff instant for
            // repetitive items.
            val date = Date()

            // A failed read is treated as having no records
            val dailyRecordsDb: List<DailyRecord> = try {
                useCase.dailyRecordRepository.dailyRecordDao.getDailyRecordsFromDate(date)
                    .map { it.toDailyRecord() }
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList()
            }

            FirebaseAnalytics.getInstance(useCase.context)
                .b(Bundle(), "migration_food_version")

            dailyRecordsDb.filter {
                // Elvis binds tighter than <, so a missing version counts as -1 on either side. A
                // record with no version is migrated when the current version is 0, but nothing is
                // migrated when both values are missing, since -1 < -1 is false.
                it.foodMigrationVersion ?: -1 < useCase.sharedPreferencesDraleto.getCurrentFoodVersion() ?: -1
            }.map { record ->
                scope.async {
                    val foodMigrationUseCase = TodayFutureDaysMigration(useCase, record)
                    foodMigrationUseCase.run()
                }
            }.awaitAll()

            val regularItemResponse = useCase.remoteDataSource.syncRepetitiveRegularItems()
            // A non-Success sync response skips the regular-item step, but the migration is still
            // marked done below.
            if (regularItemResponse is Response.Success<*>) {
                val nowMillis = date.time
                // An item qualifies if any of its UTC dates, converted to local time and truncated
                // to the start of the day, is at or after the current instant.
                val itemsToMigrate = regularItemResponse.data.filter { repetitive ->
                    repetitive.datesUTC.any { utc ->
                        val local = DateUtils.utcToLocal(utc)
                        val itemDate = DateUtils.startOfDay(local).time
                        itemDate >= nowMillis
                    }
                }
                // Items are migrated one after another, not in parallel like the daily records.
                val migratedItems = itemsToMigrate.map { useCase.migrateRegularItem(it) }

                Log.d("FoodNutrientsMigrationUseCase", "REGULARITEMS MIGRATED ${migratedItems.size}")
                if (migratedItems.isNotEmpty()) {
                    // The whole list is replaced first, then each migrated item is also updated on
                    // its own.
                    useCase.remoteDataSource.replaceRepetitiveRegularItems(migratedItems)
                    migratedItems.forEach { regularItem ->
                        useCase.remoteDataSource.updateRepetitiveRegularItem(regularItem)
                    }
                }
            }

            useCase.sharedPreferencesDraleto.prefs.edit {
                putBoolean("migrationFoodVersiondone", true)
            }
            Log.d("FoodNutrientsMigrationUseCase", "MIGRATION FINISHED SUCCESSFULLY")
            Response.Success(true)
        } catch (e: Exception) {
            Log.e("FoodNutrientsMigrationUseCase", "Error during migration", e)
            // The exception is reported and returned as Error rather than rethrown.
            CrashReporter.getInstance().recordException(e)
            Response.Error(e)
        }
    }
}
