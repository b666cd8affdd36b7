package progress.photo

/** Whether the progress-photo bottom sheet is shown: WeightScreens draws it only when OPEN. */
// Reviewer (s10r5): only OPEN is read; CLOSED is its plain counterpart.
enum class PhotoSheetStatus {
    OPEN,
    CLOSED,
}
