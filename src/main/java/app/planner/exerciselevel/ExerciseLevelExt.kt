package app.planner.exerciselevel

import app.plan3.ExerciseSearchViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelFragment

/** The fragment's activity-scoped levelViewModel, in the getter form ExerciseLevelCollector calls. */
fun ExerciseLevelFragment.getLevelViewModel(): ExerciseSearchViewModel = levelViewModel
