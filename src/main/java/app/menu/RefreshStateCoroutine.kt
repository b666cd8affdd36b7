/*
 * Calls logger.sync(false); RefreshStateCoroutine wraps it as a coroutine-scope block for
 * launching.
 */
package app.menu

internal suspend fun refreshStateCoroutine(viewModel: MenuViewModel) {
    viewModel.logger.sync(false)
}

fun RefreshStateCoroutine(viewModel: MenuViewModel): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { refreshStateCoroutine(viewModel) }
