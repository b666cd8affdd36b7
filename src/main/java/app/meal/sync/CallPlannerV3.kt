/*
 * Records a call tagged "plannerCallV3" through the planner's user repository.
 */
package app.meal.sync

class CallPlannerV3(
    private val planner: PlannerRepository
) {

    suspend operator fun invoke(): Unit {
        planner.userRepository.logCall(source = "plannerCallV3")
    }
}
