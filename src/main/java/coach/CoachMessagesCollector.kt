/*
 * Feeds each value emitted by the coach view model's dialogState flow to an UpdateChangeCoroutine
 * built from the fragment, fragment manager and context; collect stays suspended while the flow
 * emits.
 */
package coach

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment

class CoachMessagesCollector(
    private val fragment: DraletoCoachFragment,
    private val activity: FragmentManager,
    private val context: Context
) {
    suspend fun collect() {
        fragment.coachViewModel.dialogState.collect(UpdateChangeCoroutine(fragment,activity,context))

    }
}
