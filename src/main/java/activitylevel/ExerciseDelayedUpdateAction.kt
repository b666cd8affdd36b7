/*
 * Clears a loading flag, waits 500 ms, then starts ExerciseSaveAction for the given exercise on
 * the exercise view model's scope, on the IO dispatcher, stamped with the current time.
 */
package activitylevel

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.plan3.ExerciseSaveAction
import com.dalrivo.technologies.Draleto.refactor.core.bases.ComposeParams
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.exercises.RecurrentExercise
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun exerciseDelayedUpdateAction(
    composeParams: ComposeParams,
    recurrentExercise: RecurrentExercise,
    loadingState: MutableState<Boolean>
) {
    // The flag is set to false before the delay.
    loadingState.value = false
    delay(500L)
    
    val exerciseViewModel = composeParams.exerciseViewModel
    val currentDate = Date()
    
    // The !! throws if exerciseViewModel is null; launch returns at once, so this function does
    // not wait for the save.
    exerciseViewModel!!.viewModelScope.launch(
        Dispatchers.IO,
        block = ExerciseSaveAction(recurrentExercise, exerciseViewModel, currentDate, null)
    )
}
