/*
 * Marks the given user by writing a true "planificador" field through the planner's user fields
 * updater.
 */
package app.meal.sync

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

class SendPlannerFlag(
    private val planner: PlannerRepository,
    private val user: User
) {

    suspend operator fun invoke() {
        planner.userFieldsUpdater.update(
            item = hashMapOf("planificador" to true),
            currentUser = user
        )
    }
}
