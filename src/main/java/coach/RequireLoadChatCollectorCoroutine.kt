/*
 * Builds a coroutine body that collects the repository's requireLoadChatAgain with the
 * chat-loading handler, without lifecycle gating, so it runs as long as the launching scope.
 */
package coach

import com.dalrivo.technologies.Draleto.refactor.ui.draletoCoach.DraletoCoachFragment
import kotlinx.coroutines.CoroutineScope

internal fun requireLoadChatCollectorCoroutine(fragment: DraletoCoachFragment): suspend CoroutineScope.() -> Unit = {
    val sharedFlow = fragment.draletoCoachSharedDataRepository.requireLoadChatAgain
    sharedFlow.collect(
        DraletoCoachEventCollector(fragment, 0)
    )
}
