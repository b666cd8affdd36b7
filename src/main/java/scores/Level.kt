package scores

/** Band of a plan's nutrition score, as the score legend and panel show it (low, medium, high). */
enum class Level {
    LOW,
    MEDIUM,
    HIGH,
}
