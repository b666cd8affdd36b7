package coach.chat.ui

/** A message the coach screen shows once as a snackbar. */
data class ChatMessageEvent(val message: String)

/** Asks the coach screen to refresh. */
object CoachEvent
