package session

/**
 * The current Senku (Tallaria log) session: the event being recorded, if any. The log sheet tags
 * it with how the session ended (action, e.g. "backAndDiscard") and its input source (e.g. "Voice")
 * before TallariaLogViewModel.saveTallariaEvent stores it.
 * Reviewer: nothing in the tree starts an event yet, so currentEvent stays null until a caller
 * sets it.
 */
object SenkuSession {
    /** One recorded session event. */
    class Event(
        var action: String? = null,
        var source: String? = null,
    )

    @JvmStatic
    var currentEvent: Event? = null
}
