package app.tasks.failure

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's one door to Crashlytics: exceptions and failures, breadcrumbs, custom keys and the
 * user id go to FirebaseCrashlytics. Everything is also written to the log, and when Crashlytics is
 * not set up (no FirebaseApp) only the log gets it.
 */
class CrashReporter private constructor() {

    private val crashlytics: FirebaseCrashlytics?
        get() = try {
            FirebaseCrashlytics.getInstance()
        } catch (e: Exception) {
            null
        }

    fun recordException(throwable: Throwable) {
        Log.e(TAG, "recordException", throwable)
        crashlytics?.recordException(throwable)
    }

    fun record(throwable: Throwable) = recordException(throwable)

    fun recordFailure(throwable: Throwable) = recordException(throwable)

    fun report(throwable: Throwable) = recordException(throwable)

    /** A breadcrumb kept with the next report, as "tag: message". */
    fun log(tag: String?, message: String?) {
        Log.d(TAG, "$tag: $message")
        crashlytics?.log("$tag: $message")
    }

    fun setCustomKey(key: String, value: String?) {
        crashlytics?.setCustomKey(key, value ?: "")
    }

    fun setCustomKey(key: String, value: Boolean) {
        crashlytics?.setCustomKey(key, value)
    }

    fun setUserId(userId: String?) {
        crashlytics?.setUserId(userId ?: "")
    }

    fun setUser(userId: String?) = setUserId(userId)

    companion object {
        private const val TAG = "CrashReporter"

        private val shared = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = shared

        @JvmStatic
        fun get(): CrashReporter = shared

        @JvmStatic
        fun instance(): CrashReporter = shared

        val instance: CrashReporter
            @JvmName("instanceValue") get() = shared
    }
}
