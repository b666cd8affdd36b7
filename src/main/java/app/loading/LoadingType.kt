package app.loading

/** What the menu screen is loading; NONE when nothing is. */
enum class LoadingType {
    NONE
}
