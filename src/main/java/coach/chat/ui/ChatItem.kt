package coach.chat.ui

/** A chat-list entry that is part of the conversation (a user or assistant message, a loading row …). */
abstract class ChatItem : ChatListItem() {
    /** The id of the message this entry shows. */
    fun messageId(): String = id
}
