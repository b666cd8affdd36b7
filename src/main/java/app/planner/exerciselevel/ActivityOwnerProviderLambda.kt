/*
 * Maps an integer kind to one piece of the host activity's view model setup, so a single class can
 * act as each of several provider lambdas.
 */
package app.planner.exerciselevel

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.planner.compose.plan.exercises.activityLevel.CustomExerciseLevelFragment

// Supplies the activity's store, creation extras and factory for two activity-scoped view models
class ActivityOwnerProviderLambda(
    val fragment: CustomExerciseLevelFragment,
    val kind: Int,
) : () -> Any {
    /**
     * Kinds 0 and 3 give the store, 1 and 4 the creation extras, and 2 or any other value the
     * factory; requireActivity throws when the fragment is not attached.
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
