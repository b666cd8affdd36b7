package coach.chat.ui

/** An entry of the coach chat list (message, date header, divider …); [id] tells entries apart. */
abstract class ChatListItem {
    abstract val id: String
}
