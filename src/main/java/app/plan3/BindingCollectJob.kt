/*
 * Shows each visible toast message from the plan view model.
 */
package app.plan3

class BindingCollectJob(
    private val fragment: PlanDialogFragment,
) {
    suspend operator fun invoke() {
        fragment.mPlanViewmodel.toastState.collect(PlanStateCollector(fragment, 0))
    }
}
