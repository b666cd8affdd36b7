/*
 * Builds a coroutine body that collects the coach view model's chatFlow into a
 * SwitchingFlowCollector with index 19, suspending until that flow completes or the launching
 * scope is cancelled.
 */
package coach

import app.mealplan.SwitchingFlowCollector
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment
import kotlinx.coroutines.CoroutineScope
import androidx.fragment.app.FragmentManager

internal fun chatFlowCollectorCoroutine(
    draletoCoachFragment: DraletoCoachFragment,
    lifecycleOwner: FragmentManager,
): suspend CoroutineScope.() -> Unit = {
    draletoCoachFragment.coachViewModel.chatFlow.collect(
        SwitchingFlowCollector(draletoCoachFragment, lifecycleOwner, 19)
    )
}
