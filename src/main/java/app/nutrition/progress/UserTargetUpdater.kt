/*
 * Adjusts a user's calories to a target through the view model's use case; the top-level function
 * wraps this in a coroutine block, turning any Number target into a Double first.
 */
package app.nutrition.progress

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

internal class UserTargetUpdater(
    private val viewModel: ProgressTrackerViewModel,
    private val user: User,
    private val targetValue: Double
) {
    suspend fun update() {
        viewModel.adjustCaloriesUseCase.adjustCalories(this.user, this.targetValue)
    }
}

fun UserTargetUpdater(viewModel: ProgressTrackerViewModel, user: User, targetValue: Number, continuation: kotlin.coroutines.Continuation<*>?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { UserTargetUpdater(viewModel, user, targetValue.toDouble()).update() }
