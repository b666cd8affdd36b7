/*
 * Coroutine body that collects the onboarding view model's UI event flow for a
 * LoggedDaysStreakFragment and passes each event to a UiEventCollector built with the fragment and
 * 3.
 */
package onboarding

import app.ui.callbacks.UiEventCollector
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.LoggedDaysStreakFragment
import kotlinx.coroutines.CoroutineScope

class LoggedDaysStreakCollector(
    private val fragment: LoggedDaysStreakFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val fragment = this.fragment
        val uiEventFlow = fragment.onboardingViewModel.uiEventFlow
        val collector = UiEventCollector(fragment, 3)
        // collect suspends until the flow completes or the coroutine is cancelled.
        uiEventFlow.collect(collector)
    }
}
