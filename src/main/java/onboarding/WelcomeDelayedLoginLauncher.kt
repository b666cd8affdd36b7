/*
 * After a 1.5 second pause, reloads settings into the fragment, then shows LoginOptionsFragment
 * with two keys set to true.
 */
package onboarding

import bundles.booleanBundleOf
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.WelcomeFragment
import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginOptionsFragment
import extensions.bindPreferences
import extensions.isAttached
import kotlinx.coroutines.delay

internal suspend fun WelcomeFragment.launchDelayedLogin() {
    delay(1500L)
    this.bindPreferences(this.mSharedPreferences.readSettings())
    // Checked after the delay because the fragment may detach while waiting; the settings are
    // still bound either way.
    if (!this.isAttached()) {
        return
    }
    val bundle = booleanBundleOf("ARGS_IS_FROM_WELCOME", "ARGS_CUSTOM_PROVIDER", true, true)
    val fragment = LoginOptionsFragment()
    fragment.setArguments(bundle)
    fragment.show(this.getParentFragmentManager(), "")
}
