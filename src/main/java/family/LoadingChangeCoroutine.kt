package family

import androidx.lifecycle.LiveDataScope
import app.profile.callbacks.FamilyPlanViewModel

/**
 * After the user's name changed: loads the family plan again from the server, so its member list
 * carries the new [name], and emits the result.
 */
class LoadingChangeCoroutine(
    private val viewModel: FamilyPlanViewModel,
    private val name: String,
) {
    suspend fun run(scope: LiveDataScope<Any?>) {
        scope.emit(viewModel.dispatch.repository.fetchFamilyPlan(true))
    }
}

fun LoadingChangeCoroutine(
    viewModel: FamilyPlanViewModel,
    name: String,
    continuation: kotlin.coroutines.Continuation<*>?,
): suspend LiveDataScope<Any?>.() -> Unit = { LoadingChangeCoroutine(viewModel, name).run(this) }
