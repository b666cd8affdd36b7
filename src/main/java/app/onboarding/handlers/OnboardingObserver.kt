package app.onboarding.handlers

import androidx.lifecycle.Observer

/**
 * Hands every value the observed LiveData emits to [wrapped]; [kind] names the screen that
 * observes (13: HealthConnectActivity's user updates).
 */
class OnboardingObserver(val wrapped: (Any?) -> Any?, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        wrapped(value)
    }
}
