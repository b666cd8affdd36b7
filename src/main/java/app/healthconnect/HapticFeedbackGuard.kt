package app.healthconnect

import android.content.Context
import app.database.migrations.AppPreferences

class HapticFeedbackGuard(
    context: Context,
    private val delegate: HapticFeedback
) : HapticFeedback {

    private val settings = AppPreferences(context)

    /**
     * Forwards to the delegate only while phone vibration is on. The setting is read on every
     * call.
     */
    override fun performHaptic(feedbackType: Int) {
        if (!settings.isPhoneVibrationEnabled()) return
        delegate.performHaptic(feedbackType)
    }
}
