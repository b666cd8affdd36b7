/*
 * Suspends while collecting the main view model's permission flow, treated as
 * ExerciseSearchViewModel, sending each value to the fragment's collector dispatcher with kind 6.
 */
package healthconnect

import app.flow.CollectorDispatch
import app.plan3.ExerciseSearchViewModel
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.healthConnect.GoogleFitIntegrationFragment

@Suppress("UNCHECKED_CAST")
class FitPermissionCollector(
    private val fragment: GoogleFitIntegrationFragment
) {
    @Suppress("DEPRECATION")
    suspend fun collectPermissions() {
        (fragment.mainViewModel.value as ExerciseSearchViewModel).permissionFlow.collect(
            CollectorDispatch(
                fragment,
                6
            )
        )
    }
}
