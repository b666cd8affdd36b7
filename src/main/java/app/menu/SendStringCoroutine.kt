package app.menu

/**
 * Passes the query unchanged to the auth client's use case.
 */
internal suspend fun sendStringCoroutine(viewModel: MenuViewModel, query: String) {
    viewModel.authClient.useCase.send(query)
}
