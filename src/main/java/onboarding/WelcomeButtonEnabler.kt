/*
 * Coroutine body that waits 500 ms and then re-enables the welcome screen's button and layout, the
 * two controls that the login-sheet click disables.
 */
package onboarding

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.WelcomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class WelcomeButtonEnabler(
    private val fragment: WelcomeFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        val fragment = this.fragment
        fragment.binding!!.button.isEnabled = true
        fragment.binding!!.layout.isEnabled = true
    }
}
