/*
 * Enables lifestyle sync through the view model's health connect settings.
 */
package app.nutrition.progress

import app.nutrition.progress.ProgressTrackerViewModel as ProgressViewModel

suspend fun ProgressViewModel.syncLifestyle() {
    healthConnectSettings.setLifestyleSync(true)
}
