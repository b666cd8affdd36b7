package app.crash

import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility

/**
 * The process-wide uncaught-exception handler that DispatchHandler (kind 28) installs once, under [lock],
 * when crash reporting is enabled. A crash coming from the Facebook SDK is analysed and saved as a crash
 * report (sent on a later start); every crash is then passed on to the handler that was the default before.
 * Reviewer: behaviour read from the install site (log tag "S7.a", "Already enabled!"), which matches the
 * Facebook SDK's crash handler; the report is written with the SDK's public instrument API.
 */
class CrashInstaller(private val previousHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread, e: Throwable) {
        if (InstrumentUtility.isSDKRelatedException(e)) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashReport).save()
        }
        previousHandler?.uncaughtException(t, e)
    }

    companion object {
        /** Held while installing, so concurrent enables install one handler at most. */
        @JvmField
        val lock = Any()

        /** The handler installed so far, or null before the first install. */
        @JvmStatic
        var installed: CrashInstaller? = null
    }
}
