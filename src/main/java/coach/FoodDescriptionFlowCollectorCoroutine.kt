/*
 * Builds a coroutine body that feeds dietViewModel's foodDescriptionFlow into the food-sheet
 * handler, collecting only while the fragment's view is at least STARTED and restarting collection
 * when it returns there.
 */
package coach

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment
import kotlinx.coroutines.CoroutineScope

internal fun foodDescriptionFlowCollectorCoroutine(
    draletoCoachFragment: DraletoCoachFragment,
): suspend CoroutineScope.() -> Unit = {
    draletoCoachFragment.dietViewModel.foodDescriptionFlow.flowWithLifecycle(
        draletoCoachFragment.viewLifecycleOwner.lifecycle,
        Lifecycle.State.STARTED
    ).collect(
        DraletoCoachEventCollector(draletoCoachFragment, 1)
    )
}
