/*
 * Builds a suspend block for a coroutine scope that collects the level view model's UI state and
 * hands each value to a UiEventCollector tied to the fragment.
 */
package app.planner.exerciselevel

import app.ui.callbacks.UiEventCollector
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelFragment
import kotlinx.coroutines.CoroutineScope

fun ExerciseLevelCollector(fragment: ExerciseLevelFragment): suspend CoroutineScope.() -> Unit = {
    val levelViewModel = fragment.getLevelViewModel()
    val uiState = levelViewModel.uiState
    val collector = UiEventCollector(fragment, 12)

    uiState.collect(collector)
}
