/*
 * Writes a debug log marker, then reports the "diaCompletado" event through the view model
 * tracker's analytics.
 */
package app.plan

import android.util.Log

fun LogCompletedDaysTask(viewModel: PlanViewModel) {
    val tracker = viewModel.trackingHolder.tracker
    Log.d("isCompletedDayEventLogged", "================== set completed days =================")
    tracker.analytics.logEvent(
        null,
        "diaCompletado",
    )
}
