/*
 * Coroutine body that waits 500 ms and then re-enables the welcome screen's button and textView,
 * the pair disabled by the text-link click before the login sheet opens.
 */
package onboarding

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.WelcomeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class WelcomeTextButtonEnabler(
    private val fragment: WelcomeFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        val fragment = this.fragment
        fragment.binding!!.button.isEnabled = true
        fragment.binding!!.textView.isEnabled = true
    }
}
