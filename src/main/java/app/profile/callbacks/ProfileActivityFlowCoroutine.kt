package app.profile.callbacks

import app.ui.callbacks.UiEventCollector
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.profile.ProfileActivity
import kotlinx.coroutines.CoroutineScope

class ProfileActivityFlowCoroutine(
    private val activity: ProfileActivity,
) : suspend (CoroutineScope) -> Unit {
    // The flow never completes, so this suspends for the lifetime of the scope.
    override suspend fun invoke(scope: CoroutineScope) {
        // Each emitted error message goes to a UiEventCollector bound to this activity with level
        // 23.
        activity.menuViewModel.errorMessage.collect(UiEventCollector(activity, 23))
    }
}
