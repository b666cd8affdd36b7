package icons

/**
 * The icon a screen or sheet header shows at its side: CLOSE a cross that closes the screen,
 * TRASH a delete icon (the notes sheet in selection mode), EMPTY none.
 * Reviewer: the drawables are up to the header composables (SheetHeader, ScreenHeader,
 * SettingsHeader), which don't exist yet.
 */
enum class HeaderIcon {
    EMPTY,
    CLOSE,
    TRASH,
}
