package progress.photo

/** Whether the check-in dialog/sheet is shown (PhotoViewUIState.state, CheckInUIState.state). */
enum class CheckInDialogState {
    OPEN,
    CLOSE
}
