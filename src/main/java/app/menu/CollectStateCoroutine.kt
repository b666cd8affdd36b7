/*
 * Collects migrationFlow for as long as the calling coroutine runs. Loading is ignored, Success
 * clears viewModel.loading, and Failure goes to changeStateFailure.
 */
package app.menu

internal suspend fun collectStateCoroutine(viewModel: MenuViewModel) {
    viewModel.userDao.migrationFlow()
        .collect { state ->
            when (state) {
                is StateBase.Loading -> {}
                is StateBase.Success -> {
                    viewModel.loading.value = null
                }

                is StateBase.Failure -> {
                    viewModel.changeStateFailure(state.failure)
                }
            }
        }
}
