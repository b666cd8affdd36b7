package coach.chat.ui

/** One row of the coach chat list; each kind of row is a subclass, identified by [id] in list diffs. */
abstract class ChatItem {
    abstract val id: String
}
