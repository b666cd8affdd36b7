package app.menu

/**
 * Passes the query unchanged to the auth client's use case.
 */
internal suspend fun sendStringCoroutine(viewModel: MenuViewModel, query: String) {
    viewModel.authClient.useCase.send(query)
}

/** MenuViewModel.launchForValue's job: the value sent as a search query. */
fun ValueUpdateJob(viewModel: MenuViewModel, value: String?): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { if (value != null) sendStringCoroutine(viewModel, value) }
