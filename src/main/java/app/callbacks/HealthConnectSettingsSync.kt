/*
 * Runs after Health Connect preferences may have been edited. When the integration is enabled, it
 * compares the edited preferences with the saved ones, then sets an activity result code and
 * either tells the shared ExerciseSearchViewModel which exercise category to reload for the
 * current date or finishes the activity. The onboarding path ignores the comparison and picks the
 * category from the saved sync flags alone. The normal path picks it from which sync or
 * add-to-goal flags changed, and checks sync-flag transitions first. Every input arrives as a
 * Compose state holder and is read at call time.
 */
package app.callbacks

import activities.ActivityRef
import android.util.Log
import com.dalrivo.technologies.Draleto.refactor.data.dataStore.dataClass.HealthConnectPrefs
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.plan3.ExerciseSearchViewModel
import java.util.Date
import kotlin.jvm.internal.Ref
import androidx.compose.runtime.MutableState

suspend fun HealthConnectSettingsSync(
    viewModelRef: Ref.ObjectRef<*>,
    isFromOnboarding: Boolean,
    activity: ActivityRef?,
    enabledFlow: MutableState<Boolean?>,
    newPrefsFlow: MutableState<HealthConnectPrefs?>,
    oldPrefsFlow: MutableState<HealthConnectPrefs>,
    userFlow: MutableState<User?>
) {
    // Nothing happens unless enabledFlow holds exactly true. Both false and null skip every step,
    // including the view-model reset below.
    if (enabledFlow.value == true) {
        // Detectar qué configuraciones cambiaron
        val currentPrefs = newPrefsFlow.value ?: oldPrefsFlow.value
        val oldPrefs = oldPrefsFlow.value
        // Holds one entry per differing flag, out of eleven flags checked in a fixed order. Each
        // entry is built with the current value as the second argument and the saved value as the
        // third.
        val changedSettings = mutableListOf<HealthConnectSettingChange>()
        if (currentPrefs.isExerciseSyncEnabled != oldPrefs.isExerciseSyncEnabled) {
            changedSettings.add(HealthConnectSettingChange("exercise_sync", currentPrefs.isExerciseSyncEnabled, oldPrefs.isExerciseSyncEnabled))
        }
        if (currentPrefs.isExerciseAddToGoalEnabled != oldPrefs.isExerciseAddToGoalEnabled) {
            changedSettings.add(HealthConnectSettingChange("exercise_add_goal", currentPrefs.isExerciseAddToGoalEnabled, oldPrefs.isExerciseAddToGoalEnabled))
        }
        if (currentPrefs.isLifestyleSyncEnabled != oldPrefs.isLifestyleSyncEnabled) {
            changedSettings.add(HealthConnectSettingChange("lifestyle_sync", currentPrefs.isLifestyleSyncEnabled, oldPrefs.isLifestyleSyncEnabled))
        }
        if (currentPrefs.isLifestyleAddToGoalEnabled != oldPrefs.isLifestyleAddToGoalEnabled) {
            changedSettings.add(HealthConnectSettingChange("lifestyle_add_goal", currentPrefs.isLifestyleAddToGoalEnabled, oldPrefs.isLifestyleAddToGoalEnabled))
        }
        if (currentPrefs.isStepsEnabled != oldPrefs.isStepsEnabled) {
            changedSettings.add(HealthConnectSettingChange("steps", currentPrefs.isStepsEnabled, oldPrefs.isStepsEnabled))
        }
        if (currentPrefs.isWeightEnabled != oldPrefs.isWeightEnabled) {
            changedSettings.add(HealthConnectSettingChange("weight", currentPrefs.isWeightEnabled, oldPrefs.isWeightEnabled))
        }
        if (currentPrefs.isFatEnabled != oldPrefs.isFatEnabled) {
            changedSettings.add(HealthConnectSettingChange("fat", currentPrefs.isFatEnabled, oldPrefs.isFatEnabled))
        }
        if (currentPrefs.isMeasuresEnabled != oldPrefs.isMeasuresEnabled) {
            changedSettings.add(HealthConnectSettingChange("measures", currentPrefs.isMeasuresEnabled, oldPrefs.isMeasuresEnabled))
        }
        if (currentPrefs.isSleepEnabled != oldPrefs.isSleepEnabled) {
            changedSettings.add(HealthConnectSettingChange("sleep", currentPrefs.isSleepEnabled, oldPrefs.isSleepEnabled))
        }
        if (currentPrefs.isNutritionEnabled != oldPrefs.isNutritionEnabled) {
            changedSettings.add(HealthConnectSettingChange("nutrition", currentPrefs.isNutritionEnabled, oldPrefs.isNutritionEnabled))
        }
        if (currentPrefs.isWaterEnabled != oldPrefs.isWaterEnabled) {
            changedSettings.add(HealthConnectSettingChange("water", currentPrefs.isWaterEnabled, oldPrefs.isWaterEnabled))
        }
        // The unchecked cast throws ClassCastException if the ref holds any other type. Every path
        // past this point, with or without changes, first clears the recurrent selection.
        val fragmentViewModel = viewModelRef.element as ExerciseSearchViewModel
        fragmentViewModel.onRecurrentChanged(null)
        // Onboarding overrides the comparison: even when flags changed, the result depends only on
        // the saved flags. Outside onboarding, an empty change list just finishes the activity and
        // sets no result code here.
        if (changedSettings.isEmpty() || isFromOnboarding) {
            if (isFromOnboarding) {
                // There are four outcomes from the saved exercise and lifestyle sync flags. Both
                // on gives 53 and the combined category, exercise only gives 50, and lifestyle
                // only gives 52. Neither gives 51 and a date change instead of a category, without
                // onUpdateChanged(true).
                if (oldPrefsFlow.value.isLifestyleSyncEnabled && oldPrefsFlow.value.isExerciseSyncEnabled) {
                    activity?.setResult(53)
                    fragmentViewModel.onUpdateChanged(true)
                    val uiDate = Date()
                    fragmentViewModel.onExerciseSelected("exercisesAndNeat", uiDate)
                } else if (oldPrefsFlow.value.isExerciseSyncEnabled) {
                    activity?.setResult(50)
                    fragmentViewModel.onUpdateChanged(true)
                    val uiDate2 = Date()
                    fragmentViewModel.onExerciseSelected("exercises", uiDate2)
                } else if (oldPrefsFlow.value.isLifestyleSyncEnabled) {
                    activity?.setResult(52)
                    fragmentViewModel.onUpdateChanged(true)
                    val uiDate3 = Date()
                    fragmentViewModel.onExerciseSelected("neat", uiDate3)
                } else {
                    activity?.setResult(51)
                    val uiDate4 = Date()
                    // Requires a loaded user with preferences; if either is null, the !! throws
                    // NullPointerException.
                    val user = userFlow.value!!
                    val user2 = user.preferences!!
                    fragmentViewModel.onDateChanged(uiDate4, user2.exercisePreferences.isStrength)
                }
            } else {
                activity?.finish()
            }
        } else {
            // Log los cambios para debugging
            Log.d("HealthConnect", "Settings changed: ${changedSettings.joinToString { "${it.key}: ${it.from} -> ${it.to}" }}")
            // Obtener los cambios por key
            val changeMap = changedSettings.associateBy { it.key }
            // Keys are unique in the list, so associateBy loses nothing. An unchanged sync flag
            // defaults to an entry with both values false, which passes none of the enabled or
            // disabled tests below. Add-to-goal entries stay null instead, so their presence alone
            // signals a change in either direction.
            val exerciseSyncChange = changeMap["exercise_sync"] ?: HealthConnectSettingChange("exercise_sync", false, false)
            val exerciseAddToGoalChange = changeMap["exercise_add_goal"]
            val neatSyncChange = changeMap["lifestyle_sync"] ?: HealthConnectSettingChange("lifestyle_sync", false, false)
            val neatAddToGoalChange = changeMap["lifestyle_add_goal"]
            // Result 54 is set for every non-empty change list outside onboarding, including a
            // list that ends in the final else and finishes.
            activity?.setResult(54)
            // A transition test needs the entry's from and to values to differ, which only a real
            // change can produce; the default entries above make all four tests false.
            val exerciseJustEnabled = !exerciseSyncChange.from && exerciseSyncChange.to
            val neatJustEnabled = !neatSyncChange.from && neatSyncChange.to
            val exerciseJustDisabled = exerciseSyncChange.from && !exerciseSyncChange.to
            val neatJustDisabled = neatSyncChange.from && !neatSyncChange.to
            val exerciseAddToGoalChangedNonNull = exerciseAddToGoalChange != null
            val neatAddToGoalChangedNonNull = neatAddToGoalChange != null
            // The first matching branch wins, so sync transitions outrank add-to-goal changes. For
            // example, exerciseJustEnabled together with a changed lifestyle add-to-goal flag
            // matches branch 2 and never reaches branch 9.
            when {
                // 1. Si ambos cambiaron de deshabilitado a habilitado
                exerciseJustEnabled && neatJustEnabled -> {
                    fragmentViewModel.onUpdateChanged(true)
                    // Each Date() captures the moment of the call, so the selected date is today
                    // at the current time.
                    val currentDate = Date()
                    fragmentViewModel.onExerciseSelected("exercisesAndNeat", currentDate)
                }
                // 2. Si solo exercise_sync cambió de deshabilitado a habilitado
                exerciseJustEnabled -> {
                    fragmentViewModel.onUpdateChanged(true)
                    // The other category is judged by its saved flag, not the edited one, to
                    // choose between the combined and the single category. Branches 3, 5, 6, 8 and
                    // 9 follow the same pattern.
                    if (oldPrefsFlow.value.isLifestyleSyncEnabled) {
                        val currentDate2 = Date()
                        fragmentViewModel.onExerciseSelected("exercisesAndNeat", currentDate2)
                    } else {
                        val currentDate3 = Date()
                        fragmentViewModel.onExerciseSelected("exercises", currentDate3)
                    }
                }
                // 3. Si solo lifestyle_sync cambió de deshabilitado a habilitado
                neatJustEnabled -> {
                    fragmentViewModel.onUpdateChanged(true)
                    if (oldPrefsFlow.value.isExerciseSyncEnabled) {
                        val currentDate4 = Date()
                        fragmentViewModel.onExerciseSelected("exercisesAndNeat", currentDate4)
                    } else {
                        val currentDate5 = Date()
                        fragmentViewModel.onExerciseSelected("neat", currentDate5)
                    }
                }
                // 4. Si ambos cambiaron de habilitado a deshabilitado
                exerciseJustDisabled && neatJustDisabled -> {
                    // Reached only when neither sync flag just enabled. No category is selected
                    // here; only a date change is made, using the user's strength preference.
                    fragmentViewModel.onUpdateChanged(true)
                    val currentDate6 = Date()
                    // Carries the same !! precondition on the user and preferences as the
                    // onboarding path. It also applies in branches 5 and 6 when the other sync
                    // flag was saved off.
                    val user4 = userFlow.value!!
                    val user5 = user4.preferences!!
                    fragmentViewModel.onDateChanged(currentDate6, user5.exercisePreferences.isStrength)
                }
                // 5. Si solo exercise_sync cambió de habilitado a deshabilitado
                exerciseJustDisabled -> {
                    fragmentViewModel.onUpdateChanged(true)
                    if (oldPrefsFlow.value.isLifestyleSyncEnabled) {
                        val currentDate7 = Date()
                        fragmentViewModel.onExerciseSelected("neat", currentDate7)
                    } else {
                        val currentDate8 = Date()
                        val user6 = userFlow.value!!
                        val user7 = user6.preferences!!
                        fragmentViewModel.onDateChanged(currentDate8, user7.exercisePreferences.isStrength)
                    }
                }
                // 6. Si solo lifestyle_sync cambió de habilitado a deshabilitado
                neatJustDisabled -> {
                    fragmentViewModel.onUpdateChanged(true)
                    if (oldPrefsFlow.value.isExerciseSyncEnabled) {
                        val currentDate9 = Date()
                        fragmentViewModel.onExerciseSelected("exercises", currentDate9)
                    } else {
                        val currentDate10 = Date()
                        val user8 = userFlow.value!!
                        val user9 = user8.preferences!!
                        fragmentViewModel.onDateChanged(currentDate10, user9.exercisePreferences.isStrength)
                    }
                }
                // 7. Si exercise_add_goal y lifestyle_add_goal cambiaron
                exerciseAddToGoalChangedNonNull && neatAddToGoalChangedNonNull -> {
                    // The add-to-goal branches run only when neither sync flag transitioned.
                    fragmentViewModel.onUpdateChanged(true)
                    val currentDate11 = Date()
                    fragmentViewModel.onExerciseSelected("exercisesAndNeat", currentDate11)
                }
                // 8. Si solo exercise_add_goal cambió
                exerciseAddToGoalChangedNonNull -> {
                    fragmentViewModel.onUpdateChanged(true)
                    if (oldPrefsFlow.value.isLifestyleSyncEnabled) {
                        val currentDate12 = Date()
                        fragmentViewModel.onExerciseSelected("exercisesAndNeat", currentDate12)
                    } else {
                        val currentDate13 = Date()
                        fragmentViewModel.onExerciseSelected("exercises", currentDate13)
                    }
                }
                // 9. Si solo lifestyle_add_goal cambió
                neatAddToGoalChangedNonNull -> {
                    fragmentViewModel.onUpdateChanged(true)
                    if (oldPrefsFlow.value.isExerciseSyncEnabled) {
                        val currentDate14 = Date()
                        fragmentViewModel.onExerciseSelected("exercisesAndNeat", currentDate14)
                    } else {
                        val currentDate15 = Date()
                        fragmentViewModel.onExerciseSelected("neat", currentDate15)
                    }
                }
                else -> {
                    // Reached when the changes involve only flags outside these four, such as
                    // water, sleep or steps; result 54 is already set.
                    activity?.finish()
                }
            }
        }
    }
}
