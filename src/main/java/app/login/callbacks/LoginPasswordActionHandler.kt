/*
 * Runs one of four post-login actions chosen by actionId, and serves as the dialog callbacks built
 * by LoginPasswordResultHandler. Ids 0 and 2 re-check the session and pass the result to
 * LoginPasswordResultHandler actions 1 and 2. Id 1 saves a session stamped with the current time.
 * Any other id calls attemptLogin(true).
 */
package app.login.callbacks

import com.dalrivo.technologies.Draleto.refactor.ui.onBoarding.login.views.LoginPasswordFragment

class LoginPasswordActionHandler(
    val fragment: LoginPasswordFragment,
    val actionId: Int
) : () -> Unit {

    override fun invoke() {
        when (actionId) {
            0 -> {
                val resultHandler = LoginPasswordResultHandler(fragment, 1)
                fragment.getLoginViewModel().checkUserSession()
                    .observe(fragment.viewLifecycleOwner) { resultHandler(it) }
            }
            1 -> fragment.getLoginViewModel().saveSession(System.currentTimeMillis(), true)
            2 -> {
                val resultHandler = LoginPasswordResultHandler(fragment, 2)
                fragment.getLoginViewModel().checkUserSession()
                    .observe(fragment.viewLifecycleOwner) { resultHandler(it) }
            }
            else -> fragment.attemptLogin(true)
        }
    }
}
