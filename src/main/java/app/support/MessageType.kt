package app.support

/**
 * Kind of an in-app toast message. The toast picks its icon by ordinal: 0 the red (negative)
 * icon, 1 the green (positive) one, 2 the teal (information) one, so keep this order.
 */
enum class MessageType {
    NEGATIVE,
    POSITIVE,
    INFORMATION,
}
