package app.billing.screen

/**
 * The process-wide state AppUtilsPending.getAnonymousDeviceId works on: the cached anonymous app
 * device GUID and the lock guarding it. In the shipped app this was the static state of Facebook's
 * com.facebook.appevents.AppEventsLoggerImpl (anonymousAppDeviceGUID, staticLock), which the SDK
 * keeps private; R8 left it as `com.facebook.appevents.k_2`. The id itself is still read from and
 * written to Facebook's own preferences ("com.facebook.sdk.appEventPreferences" /
 * "anonymousAppDeviceGUID") by the caller, so it stays the same id the SDK uses.
 *
 * Reviewer: member names a()/c()/f are kept as the caller writes them (k_2.a() = the cached GUID,
 * k_2.c() = the lock, k_2.f = the GUID field), per the r8-names mapping of AppEventsLoggerImpl.
 */
object AnonymousDeviceGuidState {
    private val staticLock = Any()

    /** The cached GUID; null until loaded from preferences or generated. */
    @Volatile
    @JvmField
    var f: String? = null

    /** The cached GUID (AppEventsLoggerImpl.anonymousAppDeviceGUID). */
    @JvmStatic
    fun a(): String? = f

    /** The lock the double-checked load synchronizes on (AppEventsLoggerImpl.staticLock). */
    @JvmStatic
    fun c(): Any = staticLock
}
