package coach

import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach

internal fun chatNavigationFlowCollectorCoroutine(
    draletoCoachFragment: DraletoCoachFragment,
): suspend CoroutineScope.() -> Unit = {
    val chatStates = draletoCoachFragment.coachViewModel.chatNavigation.onEach {
        // coachChatCheck runs on each state before the collector records its chat id.
        draletoCoachFragment.coachChatCheck(it)
    }
    chatStates.collect(
        DraletoCoachEventCollector(draletoCoachFragment, 3)
    )
}
