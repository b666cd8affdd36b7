/*
 * Closes the dialog when the shared dismiss flag becomes true.
 */
package app.plan3

class DismissCollectJob(
    private val fragment: PlanDialogFragment,
) {
    suspend operator fun invoke() {
        fragment.sharedViewModel().dismissDialog.collect(PlanStateCollector(fragment, 2))
    }
}
