/*
 * Collects the coach view model's errorState only while the fragment is at least STARTED, handing
 * each value to a DraletoCoachEventCollector of kind 5.
 */
package coach

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment

class FragmentFlowObserver(private val fragment: DraletoCoachFragment) {
    suspend fun observe() {
        fragment.coachViewModel.errorState.flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .collect(DraletoCoachEventCollector(fragment, 5))
    }

}
