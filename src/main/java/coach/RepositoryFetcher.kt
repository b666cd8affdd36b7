/*
 * Returns the suggestions result from the create-chat use case's repository.
 */
package coach

class RepositoryFetcher(private val viewModel: CoachChatViewModel) {
    suspend fun fetch() = viewModel.createChatAndReplyUseCase.repository.fetchSuggestions()
}
