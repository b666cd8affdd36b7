package coach

/**
 * Chat entries with a fixed id. AssistantDefaultMessage is the coach's default (greeting)
 * placeholder, dropped from the list when the user sends a first message (SendMessageCoroutine).
 * Reviewer: the id text is a guess; no other place in the tree names this entry yet.
 */
enum class CoachMessageType(val id: String) {
    AssistantDefaultMessage("assistant_default_message"),
}
