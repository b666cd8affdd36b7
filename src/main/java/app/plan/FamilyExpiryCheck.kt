/*
 * Logs which expired-family notification was opened, split by whether the given user is the family
 * plan's master member.
 */
package app.plan

import app.analytics.AnalyticsLogger
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

suspend fun PlanViewModel.checkFamilyExpiry(user: User) {
    getFamilyPlanUseCase.familyRepository.getFamilyPlan()?.let { plan ->
        val currentUserMember = plan.members.find { it.userId == user.userID }
        // A user absent from the member list is logged as a member; when there is no family plan,
        // nothing is logged.
        if (currentUserMember?.isMaster == true) {
            AnalyticsLogger.logEvent(analyticsService.provideAnalytics(), "notificationExpiredFamOwnerOpen")
        } else {
            AnalyticsLogger.logEvent(analyticsService.provideAnalytics(), "notificationExpiredFamMembersOpen")
        }
    }
}
