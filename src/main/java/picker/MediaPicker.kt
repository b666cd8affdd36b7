package picker

/**
 * Opens the screen's media chooser (gallery or camera) for MediaFilesAdapter, when the screen
 * shows one instead of going straight to the system picker.
 */
fun interface MediaPicker {
    fun openMediaPicker()
}
