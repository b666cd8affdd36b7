/*
 * Reads the set of Health Connect permissions the user has granted and turns it into per-category
 * sync flags on the settings manager. It then switches exercise and step syncing on or off
 * according to the stored user's exercise preferences. isSyncPermitted picks one of two routines
 * by the mode fixed at construction: an inline one that writes each category flag as granted or
 * not, and runSyncChecks, which only clears categories whose permissions are missing and also ties
 * the exercise and step flags to extended and summary permissions. Both routines share the three
 * injected collaborators and keep no other state. Each returns true once its writes finish,
 * including when no user is stored, and false if any call throws.
 */
package app.dailyrecord.sync

import exercise.HealthSyncType
import android.util.Log
import app.health.HealthConnectSettingsManager
import app.healthconnect.HealthConnectDataTypes
import app.healthconnect2.HealthConnectSync
import app.healthconnect2.UserRepository

class HealthConnectSyncChecker {

    // 0 when built with the repository first: isSyncPermitted then runs runSyncChecks
    private val mode: Int
    private val healthConnectSettingsManager: HealthConnectSettingsManager
    private val healthConnectRepository: HealthConnectSync
    private val userRepository: UserRepository

    /**
     * The two constructors take the same three types in a different order, so argument order alone
     * decides which routine every later isSyncPermitted call runs.
     */
    constructor(
        healthConnectSettingsManager: HealthConnectSettingsManager,
        healthConnectRepository: HealthConnectSync,
        userRepository: UserRepository
    ) {
        mode = 1
        this.healthConnectSettingsManager = healthConnectSettingsManager
        this.healthConnectRepository = healthConnectRepository
        this.userRepository = userRepository
    }

    constructor(
        healthConnectRepository: HealthConnectSync,
        healthConnectSettingsManager: HealthConnectSettingsManager,
        userRepository: UserRepository
    ) {
        mode = 0
        this.healthConnectRepository = healthConnectRepository
        this.healthConnectSettingsManager = healthConnectSettingsManager
        this.userRepository = userRepository
    }

    /**
     * In mode 0 the flag is passed unchanged as fromSettings, where its meaning differs: here true
     * enables the exercise-preference step, while there true skips the branch that enables flags
     * without checking permissions.
     */
    suspend fun isSyncPermitted(onConfigSyncExercises: Boolean): Boolean {
        if (mode == 0) return runSyncChecks(onConfigSyncExercises)
        return try {
            // The granted set is fetched once, and each category below is true if any one of its
            // listed permissions is in it, so an empty grant set makes every category false.
            val grantedPermissions = healthConnectRepository.getGrantedPermissions()

            // Recuperar permisos concedidos
            val singlePermissions = HealthConnectDataTypes.singleFilterTypes.any {
                grantedPermissions.contains(it)
            }
            val nonRecordPermissions = HealthConnectDataTypes.nonRecordTypes.any {
                grantedPermissions.contains(it)
            }
            val heartPermissions = HealthConnectDataTypes.heartTypes.any {
                grantedPermissions.contains(it)
            }
            val exclusivePermissions = HealthConnectDataTypes.exclusiveTypes.any {
                grantedPermissions.contains(it)
            }
            val storePermissions = HealthConnectDataTypes.storeTypes.any {
                grantedPermissions.contains(it)
            }
            val readOnlyPermissions = HealthConnectDataTypes.readOnlyTypes.any {
                grantedPermissions.contains(it)
            }

            //Persistir permisos concedidos
            healthConnectSettingsManager.setMeasures(singlePermissions)
            // Unlike runSyncChecks, every category flag is written both ways here, so a newly
            // granted category is switched on as well as a revoked one switched off.
            healthConnectSettingsManager.setNutrition(nonRecordPermissions)
            healthConnectSettingsManager.setLifestyleSync(heartPermissions)
            healthConnectSettingsManager.setFat(exclusivePermissions)
            healthConnectSettingsManager.setWeight(storePermissions)
            healthConnectSettingsManager.setSleep(readOnlyPermissions)

            // When the caller does not ask for the exercise step, the call ends after the category
            // flags without reading the user.
            if (!onConfigSyncExercises) return true

            // Get user preferences to check sync configuration
            val basicExercisePermissions = HealthConnectDataTypes.basicTypes.any {
                grantedPermissions.contains(it)
            }

            // A missing user is not treated as a failure: the category flags stay as written and
            // true is returned.
            val user = userRepository.getUser()
                ?: return true

            val isSyncExerciseConfig = user.preferences?.exercisePreferences?.setting == "Sync"
            val healthSyncType = user.preferences?.exercisePreferences?.healthSyncType
            // This branch only ever turns flags on, so when the setting is not "Sync", no basic
            // permission is granted or healthSyncType matches none of the three strings, the
            // stored exercise and step flags stay unchanged. Example: setting "Sync", type "neat"
            // and one basic permission granted switches on only steps and the lifestyle goal.
            if (isSyncExerciseConfig && basicExercisePermissions) {
                if (healthSyncType == "exercisesAndNeat") {
                    healthConnectSettingsManager.updateExerciseSync(true)
                    healthConnectSettingsManager.setExerciseSync(true)
                    healthConnectSettingsManager.setSteps(true)
                    healthConnectSettingsManager.setLifestyleAddGoal(true)
                } else if (healthSyncType == "exercises") {
                    healthConnectSettingsManager.updateExerciseSync(true)
                    healthConnectSettingsManager.setExerciseSync(true)
                } else if (healthSyncType == "neat") {
                    healthConnectSettingsManager.setSteps(true)
                    healthConnectSettingsManager.setLifestyleAddGoal(true)
                }
            }

            return true
        } catch (e: Exception) {
            // Any exception from the repository or settings calls ends with false, and flags
            // written before it are left as they are.
            false
        }
    }
    /**
     * Category flags are only cleared here, never set, so a category keeps its previously stored
     * value while at least one of its permissions is granted.
     */
    private suspend fun runSyncChecks(fromSettings: Boolean): Boolean {
        // (the state machine's throwOnFailure of the resumed result stood here; a plain suspend fun has none)
        return try {
            // Recuperar permisos concedidos
            val grantedPermissions = healthConnectRepository.getGrantedPermissions()

            //  Declarar constantes
            val singlePermissions = HealthConnectDataTypes.getSingleFilterTypes().any {
                grantedPermissions.contains(it)
            }
            val nonRecordPermissions = HealthConnectDataTypes.getNonRecordTypes().any {
                grantedPermissions.contains(it)
            }
            val heartPermissions = HealthConnectDataTypes.getHeartTypes().any {
                grantedPermissions.contains(it)
            }
            val exclusivePermissions = HealthConnectDataTypes.getExclusiveTypes().any {
                grantedPermissions.contains(it)
            }
            val storePermissions = HealthConnectDataTypes.getStoreTypes().any {
                grantedPermissions.contains(it)
            }
            val readOnlyPermissions = HealthConnectDataTypes.getReadOnlyTypes().any {
                grantedPermissions.contains(it)
            }

            // Actualizar sincronización de datos en base a los permisos concedidos
            if (!singlePermissions) {
                healthConnectSettingsManager.setMeasures(false)
            }
            if (!nonRecordPermissions) {
                healthConnectSettingsManager.setNutrition(false)
            }
            if (!heartPermissions) {
                healthConnectSettingsManager.setLifestyleSync(false)
            }
            if (!exclusivePermissions) {
                healthConnectSettingsManager.setFat(false)
            }
            if (!storePermissions) {
                healthConnectSettingsManager.setWeight(false)
            }

            // Extended types decide the two exercise flags, and summary types decide the steps and
            // lifestyle goal flags, in the permission-checked path below.
            val healthSyncTypePermissions = HealthConnectDataTypes.getExtendedTypes().any {
                grantedPermissions.contains(it)
            }
            val summaryPermissions = HealthConnectDataTypes.getSummaryTypes().any {
                grantedPermissions.contains(it)
            }
            if (!readOnlyPermissions) {
                healthConnectSettingsManager.setSleep(false)
            }

            // Recuperar preferencias de usuario para poder sincronizar correctamente.
            val user = userRepository.getUser()
                ?: return true

            //  Validar preferencias sobre sincronización
            val isSyncExerciseConfig = user.preferences?.exercisePreferences?.setting == "Sync"
            Log.d("HealthConnect", "isSyncExerciseConfig -> $isSyncExerciseConfig")
            var healthSyncType =
                user.preferences?.exercisePreferences?.healthSyncType

            // When not called from settings and the preference is "Sync", the chosen type's flags
            // are switched on without checking extended or summary permissions. The method then
            // returns before the permission-based switch-off, so those flags can stay on without
            // matching grants.
            if (!fromSettings && isSyncExerciseConfig) {
                if (healthSyncType == HealthSyncType.SYNC_ALL.value) {
                    healthConnectSettingsManager.updateExerciseSync(true)
                    healthConnectSettingsManager.setExerciseSync(true)
                    healthConnectSettingsManager.setSteps(true)
                    healthConnectSettingsManager.setLifestyleAddGoal(true)
                } else if (healthSyncType == HealthSyncType.SYNC_EXERCISES.value) {
                    healthConnectSettingsManager.updateExerciseSync(true)
                    healthConnectSettingsManager.setExerciseSync(true)
                } else if (healthSyncType == HealthSyncType.SYNC_NEAT.value) {
                    healthConnectSettingsManager.setSteps(true)
                    healthConnectSettingsManager.setLifestyleAddGoal(true)
                }
                return true
            }

            // A preference other than "Sync", or no preferences at all, clears all four exercise
            // and step flags regardless of which permissions are granted.
            if (!isSyncExerciseConfig) {
                healthConnectSettingsManager.updateExerciseSync(false)
                healthConnectSettingsManager.setExerciseSync(false)
                healthConnectSettingsManager.setSteps(false)
                healthConnectSettingsManager.setLifestyleAddGoal(false)
                return true
            }
            // Example: fromSettings true, type SYNC_ALL, an extended permission granted and no
            // summary permission. The exercise flags go on here, then steps and the lifestyle goal
            // are cleared by the switch-off below.
            if (healthSyncType == HealthSyncType.SYNC_ALL.value) {
                if (healthSyncTypePermissions) {
                    healthConnectSettingsManager.updateExerciseSync(true)
                    healthConnectSettingsManager.setExerciseSync(true)
                }
                if (summaryPermissions) {
                    healthConnectSettingsManager.setSteps(true)
                    healthConnectSettingsManager.setLifestyleAddGoal(true)
                }
            }
            else if (healthSyncType == HealthSyncType.SYNC_EXERCISES.value
                && healthSyncTypePermissions) {
                healthConnectSettingsManager.updateExerciseSync(true)
                healthConnectSettingsManager.setExerciseSync(true)
            }
            else if (healthSyncType == HealthSyncType.SYNC_NEAT.value
                && summaryPermissions) {
                healthConnectSettingsManager.setSteps(true)
                healthConnectSettingsManager.setLifestyleAddGoal(true)
            }
            // Turn off whatever lacks the matching permissions
            if (!healthSyncTypePermissions) {
                // This switch-off runs after the branches above for every type, including one
                // matching none of the three values, so a missing permission overrides the
                // preference on this path.
                healthConnectSettingsManager.updateExerciseSync(false)
                healthConnectSettingsManager.setExerciseSync(false)
            }
            if (!summaryPermissions) {
                healthConnectSettingsManager.setSteps(false)
                healthConnectSettingsManager.setLifestyleAddGoal(false)
            }
            return true
        } catch (e: Exception) {
            false
        }
    }
}
