package crashshield

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * The Facebook SDK's crash shield as the merged billing, click and feature-state callers name it:
 * work of an object (or class) that threw once is skipped instead of taking the app down.
 */
object CrashShield {

    /** Whether [target] (an object or its class) has been marked as crashing. */
    @JvmStatic
    fun isObjectCrashing(target: Any): Boolean = CrashShieldHandler.isObjectCrashing(target)

    /** Marks [target] as crashing and hands [throwable] to the crash shield. */
    @JvmStatic
    fun handleThrowable(target: Any, throwable: Throwable) = CrashShieldHandler.handleThrowable(throwable, target)
}
