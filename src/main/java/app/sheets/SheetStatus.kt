package app.sheets

/** Whether a sheet of the main screen is open. */
enum class SheetStatus {
    OPEN,
    CLOSED,
}
