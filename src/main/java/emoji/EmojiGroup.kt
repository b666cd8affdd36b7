package emoji

/**
 * A named group of emoji of the emoji picker (read from the "name" and "emojis" of each JSON
 * group): the trimmed group name and its non-blank emoji strings, in order.
 */
data class EmojiGroup(
    val name: String,
    val emojis: List<String>,
)
