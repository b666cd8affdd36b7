/*
 * Maps an integer kind to the host activity's view model store, creation extras or factory,
 * letting one class serve as several provider lambdas.
 */
package app.planner.exerciselevel

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.ExerciseLevelFragment

// Supplies the activity's store, creation extras and factory for two activity-scoped view models
class ExerciseLevelProviderLambda(
    val fragment: ExerciseLevelFragment,
    val kind: Int,
) : () -> Any {
    /**
     * Kinds 0 and 3 return the store, 1 and 4 the creation extras, and 2 or any other value the
     * factory; requireActivity throws if the fragment is detached.
     */
    override fun invoke(): Any = when (kind) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
