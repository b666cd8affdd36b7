/*
 * Starts the error-state observer each time the fragment reaches STARTED and cancels it on stop;
 * launch stays suspended until the lifecycle is destroyed.
 */
package coach

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment

class RepeatOnStartedLauncher(private val fragment: DraletoCoachFragment) {
    suspend fun launch() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            FragmentFlowObserver(fragment).observe()
        }

    }
}
