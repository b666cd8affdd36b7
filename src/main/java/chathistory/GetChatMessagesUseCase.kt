package chathistory

import coachdata.CoachChatRepository

/** Loads a coach chat's messages page by page. */
class GetChatMessagesUseCase(val repository: CoachChatRepository)
