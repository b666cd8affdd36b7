package app.nutrition.progress

import androidx.lifecycle.LiveDataScope
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User

/**
 * Saves the user's weight through the daily record use case.
 * Emits true to the LiveData block once done, whatever the response.
 */
internal class UserWeightEmitter(
  private val owner: ProgressTrackerViewModel2,
  private val user: User,
  private val weight: Double,
) {
  suspend fun run(scope: LiveDataScope<Boolean>) {
    // Observers get true only after save returns; its result is never inspected.
    owner.dailyRecordUseCase.save(user, weight)
    scope.emit(true)
  }
}
