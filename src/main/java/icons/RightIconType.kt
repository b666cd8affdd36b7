package icons

/** The icon at the end of TopBar; EMPTY keeps the space free so the title stays centred. */
enum class RightIconType {
    EMPTY,
}
