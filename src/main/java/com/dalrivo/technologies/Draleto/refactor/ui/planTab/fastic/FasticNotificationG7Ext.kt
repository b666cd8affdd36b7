package com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic

import app.support.PermissionChecker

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
