package chatcreation

import coachdata.CoachChatRepository
import melnomex.MelnoMexManager

/** Opens a coach chat with a first message; the caller marks the coach feature used. */
class CreateChatAndReplyUseCase(
    val repository: CoachChatRepository,
    val melnoMexManager: MelnoMexManager,
)
