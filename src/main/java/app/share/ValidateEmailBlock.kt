package app.share

import androidx.lifecycle.LiveDataScope
import app.sharing.ShareViewModel
import kotlin.coroutines.Continuation

/**
 * Emits the check of the account's e-mail address.
 */
class ValidateEmailBlock(
    private val viewModel: ShareViewModel,
    completion: Continuation<Unit>?
) : suspend (LiveDataScope<Any?>) -> Unit {
    override suspend fun invoke(scope: LiveDataScope<Any?>) {
        scope.emit(viewModel.validateEmail())
    }
}
