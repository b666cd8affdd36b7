/*
 * Shows or hides the exercise shimmer to match the shared loading flag.
 */
package app.plan3

class ShimmerCollectJob(
    private val fragment: PlanDialogFragment,
) {
    suspend operator fun invoke() {
        fragment.sharedViewModel().loadingExercises.collect(PlanStateCollector(fragment, 3))
    }
}
