/*
 * Removes the daily records of one plan for one user through the owner's plan item services.
 */
package app.healthconnect2

import com.dalrivo.technologies.Draleto.refactor.data.local.models.UserModel

class DeleteDailyRecordsJob(
    private val owner: DailyRecordSyncManager,
    private val planId: String?,
    private val user: UserModel,
) {
    suspend fun delete() {
        // planId must be non-null here, or this call throws NullPointerException.
        owner.dailyPlanItemServices.deleteDailyRecordsInFirebaseCollection(
            planId!!, user.id
        )
    }
}
