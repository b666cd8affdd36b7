package team.chat

import app.healthconnect2.FetchMembersBlock
import app.mealplan.StateCombiner
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch

/**
 * This suspends while collecting the member stream. Each emission is merged into
 * viewModel.members.
 */
internal suspend fun observeMembers(viewModel: ChatViewModel) {
    val memberStream = callbackFlow(FetchMembersBlock(viewModel.teamSource.teamRepository, null))
    // A failure of the stream goes to StateCombiner case 2: "kicked" raises the view model's
    // kickedEvent, anything else ends the stream quietly.
    val transform = StateCombiner(2, viewModel)
    memberStream.catch { error -> transform(null, error) }
        .collect(MemberListCollector(viewModel))
}
