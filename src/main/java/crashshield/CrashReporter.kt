package crashshield

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * The Facebook SDK's crash shield under the names its merged callers use: a class that threw once is
 * marked as crashing, and its later work is skipped instead of taking the app down.
 */
object CrashReporter {

    /** Whether [target] (an object or its class) has been marked as crashing. */
    @JvmStatic
    fun isSuppressed(target: Any): Boolean = CrashShieldHandler.isObjectCrashing(target)

    /** As [isSuppressed]. */
    @JvmStatic
    fun isDisabled(target: Any): Boolean = CrashShieldHandler.isObjectCrashing(target)

    /** Marks [target] as crashing and hands [throwable] to the crash shield. */
    @JvmStatic
    fun report(target: Any, throwable: Throwable) = CrashShieldHandler.handleThrowable(throwable, target)
}
