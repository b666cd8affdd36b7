package coach

import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter

internal fun chatNavigationFlowCollectorCoroutine(
    draletoCoachFragment: DraletoCoachFragment,
): suspend CoroutineScope.() -> Unit = {
    val chatStates = draletoCoachFragment.coachViewModel.chatNavigation.filter {
        // Only states coachChatCheck lets through reach the collector that records the chat id.
        draletoCoachFragment.coachChatCheck(it)
    }
    chatStates.collect(
        DraletoCoachEventCollector(draletoCoachFragment, 3)
    )
}
