/*
 * Maps the health_settings DataStore into HealthConnectPrefs and writes each sync toggle as an
 * integer, 1 for on and 0 for off. Readers collect preferencesFlow or one of its two aliases, or
 * take a single snapshot with readSettings. Each setter runs one DataStore edit, which updates the
 * stored file atomically, and the flows then emit the new values. Turning exercise or lifestyle
 * sync off through its setter also clears the matching add-to-goal flag in the same edit.
 */
package app.health

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class HealthConnectSettingsManager(private val context: Context) {

    /**
     * Passes the raw Preferences through unchanged; the other flows and readSettings all read from
     * it.
     */
    val dataStoreFlow = context.healthSettingsDataStore.data.map { it }

    /** The stored flags as the screens read them; weight and fat flags cover both directions. */
    val preferencesFlow: Flow<HealthConnectPrefs> = dataStoreFlow.map { prefs ->
        fun isOn(key: Preferences.Key<Int>) = prefs[key] == 1
        HealthConnectPrefs(
            exportWeight = isOn(weightKey),
            importWeight = isOn(weightKey),
            exportBodyFat = isOn(fatKey),
            importBodyFat = isOn(fatKey),
            syncHeight = isOn(measuresKey),
            syncSteps = isOn(stepsKey),
            syncExercises = isOn(exerciseSyncKey),
            syncSleep = isOn(sleepKey),
            syncNutrition = isOn(nutritionKey),
            syncWater = isOn(waterKey),
            isLifestyleSyncEnabled = isOn(lifestyleSyncKey),
            isExerciseAddToGoalEnabled = isOn(exerciseAddGoalKey),
            isLifestyleAddToGoalEnabled = isOn(lifestyleAddGoalKey)
        )
    }

    /** The stored settings as HealthConnectPrefs, under the names the exercise screens use. */
    val prefsFlow: Flow<HealthConnectPrefs> get() = preferencesFlow
    val healthConnectPrefsFlow: Flow<HealthConnectPrefs> get() = preferencesFlow

    /**
     * Suspends until the store emits its first value, then returns that snapshot without keeping
     * the collection open.
     */
    suspend fun readSettings(): Preferences = dataStoreFlow.first()

    suspend fun setExerciseSync(enabled: Boolean) {
        context.healthSettingsDataStore.edit {
            it[exerciseSyncKey] = if (enabled) 1 else 0
            // Written in the same edit transaction, so the sync flag and its cleared add-to-goal
            // flag change together.
            if (!enabled) it[exerciseAddGoalKey] = 0
        }
    }

    /**
     * Unlike setExerciseSync, this leaves the add-to-goal flag as it is when disabling.
     */
    suspend fun updateExerciseSync(enabled: Boolean) {
        Log.d("HealthConnectSettingsManager", "updateExerciseSync -> $enabled")
        context.healthSettingsDataStore.edit {
            it[exerciseSyncKey] = if (enabled) 1 else 0
        }
    }

    suspend fun setLifestyleSync(enabled: Boolean) {
        context.healthSettingsDataStore.edit {
            it[lifestyleSyncKey] = if (enabled) 1 else 0
            if (!enabled) it[lifestyleAddGoalKey] = 0
        }
    }

    /**
     * Writes only this flag and does not check whether lifestyle sync is on.
     */
    suspend fun setLifestyleAddGoal(enabled: Boolean) {
        context.healthSettingsDataStore.edit {
            it[lifestyleAddGoalKey] = if (enabled) 1 else 0
        }
    }

    suspend fun setSteps(enabled: Boolean) {
        context.healthSettingsDataStore.edit {
            it[stepsKey] = if (enabled) 1 else 0
        }
    }

    suspend fun setWeight(enabled: Boolean) {
        context.healthSettingsDataStore.edit {
            it[weightKey] = if (enabled) 1 else 0
        }
    }

    suspend fun setFat(enabled: Boolean) {
        context.healthSettingsDataStore.edit {
            it[fatKey] = if (enabled) 1 else 0
        }
    }

    suspend fun setMeasures(enabled: Boolean) {
        context.healthSettingsDataStore.edit {
            it[measuresKey] = if (enabled) 1 else 0
        }
    }

    suspend fun setSleep(enabled: Boolean) {
        context.healthSettingsDataStore.edit {
            it[sleepKey] = if (enabled) 1 else 0
        }
    }

    suspend fun setNutrition(enabled: Boolean) {
        context.healthSettingsDataStore.edit {
            it[nutritionKey] = if (enabled) 1 else 0
        }
    }

    /**
     * These key names are the names stored in the file, so renaming one makes the settings already
     * saved under it read as off.
     */
    companion object {
        val exerciseSyncKey = intPreferencesKey("exercise_sync")
        val exerciseAddGoalKey = intPreferencesKey("exercise_add_goal")

        val lifestyleSyncKey = intPreferencesKey("lifestyle_sync")
        val lifestyleAddGoalKey = intPreferencesKey("lifestyle_add_goal")

        val stepsKey = intPreferencesKey("steps")
        val weightKey = intPreferencesKey("weight")
        val fatKey = intPreferencesKey("fat")
        val measuresKey = intPreferencesKey("measures")
        val sleepKey = intPreferencesKey("sleep")

        val nutritionKey = intPreferencesKey("nutrition")
        val waterKey = intPreferencesKey("water")

        val needMigrationForOldUsersKey = intPreferencesKey("need_migration_for_old_users")
    }
}
