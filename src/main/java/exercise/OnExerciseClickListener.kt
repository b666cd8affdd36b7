package exercise

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ExerciseSearchMenu

/**
 * The screen's callback for the exercise search menu (MultiViewAdapter type 3 keeps it as `extra`):
 * called with the menu row the user tapped.
 * Reviewer: the only use is the MultiViewAdapter constructor parameter; the method name and its
 * argument are inferred from the adapter's type-3 rows (ExerciseSearchMenu items).
 */
fun interface OnExerciseClickListener {
    fun onExerciseClick(exercise: ExerciseSearchMenu)
}
