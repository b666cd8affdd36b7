/*
 * Same pattern for recipeFlow: collection is tied to the view lifecycle, stopping below STARTED,
 * and each value goes to the handler that opens the created-recipe sheet.
 */
package coach

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment
import kotlinx.coroutines.CoroutineScope

internal fun recipeFlowCollectorCoroutine(
    draletoCoachFragment: DraletoCoachFragment,
): suspend CoroutineScope.() -> Unit = {
    draletoCoachFragment.dietViewModel.recipeFlow.flowWithLifecycle(
        draletoCoachFragment.viewLifecycleOwner.lifecycle,
        Lifecycle.State.STARTED
    ).collect(
        DraletoCoachEventCollector(draletoCoachFragment, 2)
    )
}
