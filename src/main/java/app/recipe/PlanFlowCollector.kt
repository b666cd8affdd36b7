/*
 * Suspends while collecting the plan view model's plan flow, passing each value to a
 * RecipeUiEventHandler of kind 2.
 */
package app.recipe

class PlanFlowCollector(private val fragment: RecipeBottomSheetFragment2) {
    suspend operator fun invoke() {
        fragment.mPlanViewmodel.planFlow.collect(RecipeUiEventHandler(fragment, 2))
    }
}
