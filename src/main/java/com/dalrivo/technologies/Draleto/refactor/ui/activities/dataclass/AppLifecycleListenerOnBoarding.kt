package com.dalrivo.technologies.Draleto.refactor.ui.activities.dataclass

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.database.migrations.AppPreferences
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Watches the app process while onboarding runs: when the app goes to the background the screen
 * the user left onboarding on is logged (once the app stayed in the background for a moment, so
 * a quick switch is not counted); coming back cancels it.
 */
class AppLifecycleListenerOnBoarding(private val context: Context) : DefaultLifecycleObserver {

    private val handler = Handler(Looper.getMainLooper())
    private val leftOnboarding = Runnable { invokeCallback(this) }

    override fun onStop(owner: LifecycleOwner) {
        handler.postDelayed(leftOnboarding, DELAY_MS)
    }

    override fun onStart(owner: LifecycleOwner) {
        handler.removeCallbacks(leftOnboarding)
    }

    companion object {
        private const val DELAY_MS = 1000L

        /** Logs the onboarding screen the user left the app on. */
        @JvmStatic
        fun invokeCallback(listener: AppLifecycleListenerOnBoarding) {
            val lastView = AppPreferences(listener.context).getLastOnboardingViewSaved()
            FirebaseAnalytics.getInstance(listener.context).logEvent(
                "onboardingAppClosed",
                Bundle().apply { putString("lastView", lastView) }
            )
        }
    }
}
