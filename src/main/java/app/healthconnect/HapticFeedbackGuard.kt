/*
 * Wraps a Compose HapticFeedback so that each haptic request is dropped while the phone-vibration
 * preference is off. Otherwise the request goes unchanged to the delegate.
 */
package app.healthconnect

import android.content.Context
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.database.migrations.AppPreferences

class HapticFeedbackGuard(
    context: Context,
    private val delegate: HapticFeedback
) : HapticFeedback {

    private val settings = AppPreferences(context)

    override fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType) {
        if (!settings.isPhoneVibrationEnabled()) return
        delegate.performHapticFeedback(hapticFeedbackType)
    }
}
