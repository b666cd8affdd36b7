/*
 * Logs an NPS vote using percentage as the rating and percentageType as the source, only when a
 * tracker exists.
 */
package app.plan

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

suspend fun PlanViewModel.TrackPremiumEvent(percentage: Int, user: User?, percentageType: String) {
    logEventTracker?.let { tracker ->
        user?.isPremium
        tracker.logVoteNps(rating = percentage, source = percentageType)
    }
}
