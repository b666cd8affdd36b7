package app.wheel

/**
 * The item class that type 1 and type 2 bindings cast to; only text is read there.
 */
data class GeneralWheelItem(
    val id: String,
    val icon: Int? = null,
    val text: String,
    val textSize: Int = 20,
    val isStart: Boolean = false
) {
    /**
     * The item's value as text: number wheels build their items as GeneralWheelItem(value, value),
     * so the id carries the picked number (read back with toInt()/toDouble()).
     */
    val value: String get() = id

    /** An item with no icon showing [text]. */
    constructor(id: String, text: String) : this(id, null, text)
}
