package progress.photo

/** Whether the check-in sheet (or the photo view's sheet) is open or closed. */
enum class CheckInDialogState {
    OPEN,
    CLOSE
}
