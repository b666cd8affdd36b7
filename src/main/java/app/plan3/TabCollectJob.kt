/*
 * Selects the second tab when the shared select-second-tab flag becomes true.
 */
package app.plan3

class TabCollectJob(
    private val fragment: PlanDialogFragment,
) {
    suspend operator fun invoke() {
        fragment.sharedViewModel().selectSecondTab.collect(PlanStateCollector(fragment, 1))
    }
}
