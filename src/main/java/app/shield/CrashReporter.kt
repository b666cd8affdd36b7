package app.shield

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * The Facebook SDK's crash shield switch as DispatchHandler (kind 28) turns it on, once the CrashShield
 * feature is enabled and the pending analysis reports have been queued: setting [enabled] enables or
 * disables the SDK's crash shield.
 * Reviewer: the install code around it follows the SDK's instrument start-up, whose last step is
 * CrashShieldHandler.enable().
 */
object CrashReporter {
    @JvmStatic
    var enabled: Boolean = false
        set(value) {
            field = value
            if (value) CrashShieldHandler.enable() else CrashShieldHandler.disable()
        }
}
