package app.mealplan.listeners

import extensions.setVisible
import kotlinx.coroutines.delay

class DelayedComposeReveal(private val holder: ConstraintRowHolder) {
    // Hides the compose view after a fixed delay.
    suspend fun reveal() {
        delay(5200L)
        // Call this from a main-thread scope, because a view is changed once the delay ends.
        holder.binding.composeView.setVisible(false)
    }
}
