/*
 * Returns one of three objects from the fragment's host activity, chosen by selector: 0 gives its
 * ViewModelStore, 1 its default creation extras, and any other value its default view model
 * factory. requireActivity throws IllegalStateException when the fragment has no activity.
 */
package app.mealplan

import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderAllSetupFragment

class RequireActivityLookup(
    private val fragment: MealPlanBuilderAllSetupFragment,
    private val selector: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (selector) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
