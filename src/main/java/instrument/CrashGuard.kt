package instrument

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * The Facebook SDK's crash shield as the copied SDK code calls it: an object (or class) that once
 * crashed is skipped from then on, and throwables caught around it are reported to the shield.
 */
object CrashGuard {
    @JvmStatic
    fun isCrashing(target: Any): Boolean = CrashShieldHandler.isObjectCrashing(target)

    @JvmStatic
    fun handleThrowable(target: Any, error: Throwable) = CrashShieldHandler.handleThrowable(error, target)
}
