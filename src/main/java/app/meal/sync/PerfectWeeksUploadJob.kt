/*
 * Writes the user's perfect weeks, converted to their Firebase form, as the single perfectWeeks
 * field through the view model's user manager, passing false; a null list is sent as empty.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class PerfectWeeksUploadJob(
    private val syncSource: PerfectWeekViewModel,
    private val user: User
) {
    suspend fun run() {
        val weeksFirebase = (user.perfectWeeks ?: emptyList()).map { it.toPerfectWeekFirebase() }
        val updatedMap = hashMapOf("perfectWeeks" to weeksFirebase)
        syncSource.userManager.updateUserData(updatedMap, false)
    }
}
