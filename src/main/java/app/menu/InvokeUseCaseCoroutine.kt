/*
 * Returns cacheRepository.execute()'s result; useCaseUpdateCoroutine calls it on Dispatchers.IO.
 */
package app.menu

internal suspend fun invokeUseCaseCoroutine(viewModel: MenuViewModel) =
    viewModel.cacheRepository.execute()
