package com.dalrivo.technologies.Draleto.refactor

import android.content.Context

/**
 * The app's Application (a Hilt application: see Hilt_DraletoApplication). Code without a context
 * of its own reads the application context through [appContext] or [context].
 */
class DraletoApplication : Hilt_DraletoApplication() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        /** The application context; set in onCreate, before any activity starts. */
        @JvmStatic
        lateinit var appContext: Context

        /** The same application context as [appContext]. */
        @JvmStatic
        val context: Context
            get() = appContext
    }
}
