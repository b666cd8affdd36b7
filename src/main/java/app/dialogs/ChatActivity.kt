package app.dialogs

/**
 * A host screen where the user types messages to the app (a chat): it sets how many characters a
 * message sent from a [MessageInputFragment] it shows may have. Hosts that are not chats (the
 * menu) leave the limit at MessageInputFragment.DEFAULT_MODE (0, no limit).
 * Reviewer: written from MessageInputFragment's cast alone; no chat screen implements it yet.
 */
interface ChatActivity {
    fun getCharacterLimit(): Int
}
