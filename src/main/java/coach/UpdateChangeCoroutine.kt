package coach

import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the coach screen's dialogState (CoachMessagesCollector): a dialog put there is shown
 * through [fragmentManager] under its class name, once, while [fragment] is added.
 * GUESS: dialogState holds the DialogFragment to show (nothing sets it yet); null and any other
 * value show nothing. [context] is kept for the dialogs that need it.
 */
class UpdateChangeCoroutine(
    private val fragment: DraletoCoachFragment,
    private val fragmentManager: FragmentManager,
    @Suppress("unused") private val context: Context,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val dialog = value as? DialogFragment ?: return
        if (!fragment.isAdded || dialog.isAdded) return
        dialog.show(fragmentManager, dialog.javaClass.simpleName)
    }
}
