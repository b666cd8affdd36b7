package exercise.sync

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.SyncExercise
import app.ui.util.ComposeHelpers

/**
 * Represents the state of the exercise details sheet
 */
data class ExerciseSyncUIState(
    /**
     * Represents the state of the exercise details
     */
    val state: ComposeHelpers?,
    /**
     * Represents the exercise that is being synced
     */
    val exercise: SyncExercise,
    /**
     * Represents whether the calories are in kJ
     */
    val isKJ: Boolean,

    ///////////////////////////////// user's input ///////////////////////////////////////////

    /**
     * Represents the new calories entered by the user
     */
    val caloriesText: String,
    val isLoading: Boolean = false,
)
