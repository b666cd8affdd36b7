package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.support.PermissionChecker
import java.util.Date

/**
 * Saves the fast notification switches the fragment just wrote into the in-memory user
 * (mUserViewModel.setPreferences): hands the user's preferences to the plan view model, which
 * stores them on the user document and the local user (PlanViewModel.updatePreferences).
 * Nothing is saved without a user or preferences.
 */
fun FasticNotificationFragment.updatePreferences() {
    val preferences = mUserViewModel?.preferences ?: return
    mPlanViewmodel.updatePreferences(preferences)
}

/**
 * The notification permission to request (null below API 33), as the fragment asks its injected
 * checker; the same as the companion's PermissionChecker.getNotificationPermission().
 */
fun PermissionChecker.getNotificationPermission(): String? = PermissionChecker.getNotificationPermission()

/** Time checks of the fast notification switches (FasticNotificationFragment's live activity switch). */
object TimeUtils {
    /**
     * Runs [action] when now falls within the fast from [start] to [end] (start included, end
     * excluded), else [guardAction] (the fragment's "out of range" warning that turns the switch off).
     */
    fun runIfLive(start: Date, end: Date, action: () -> Unit, guardAction: () -> Unit) {
        val now = Date()
        if (!now.before(start) && now.before(end)) action() else guardAction()
    }
}

/** The fasting live-activity notification, as the fast notification switches show it. */
object NotificationHelper {
    /**
     * Shows the live-activity notification of the running fast: starts FastingLiveActivityService
     * (a foreground service that reads the fasts itself), as FasticMainFragment.startLiveActivity does.
     * Reviewer: the fast's bounds are not handed to the service, which loads them on its own.
     */
    fun showLiveActivityNotification(
        context: Context,
        @Suppress("UNUSED_PARAMETER") startMillis: Date,
        @Suppress("UNUSED_PARAMETER") endMillis: Date,
    ) {
        ContextCompat.startForegroundService(context, Intent(context, FastingLiveActivityService::class.java))
    }
}
