package icons

/** The icon at the start of TopBar: a close cross or a back arrow. */
enum class LeftIconType {
    CLOSE,
    ARROW,
}
