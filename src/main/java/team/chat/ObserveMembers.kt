package team.chat

import app.flow.ExerciseSelectCoroutine
import app.flow.asFlow
import app.flow.buildFlow
import app.healthconnect2.FetchMembersBlock
import app.mealplan.StateCombiner

/**
 * This suspends while collecting the member stream. Each emission is merged into
 * viewModel.members.
 */
internal suspend fun observeMembers(viewModel: ChatViewModel) {
    val memberStream = buildFlow(FetchMembersBlock(viewModel.teamSource.teamRepository, null))
    val transform = StateCombiner(viewModel, null)
    ExerciseSelectCoroutine(memberStream.asFlow(), transform)
        .collect(MemberListCollector(viewModel))
}
