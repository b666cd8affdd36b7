package reportbug

import app.mediafile.MediaFile

/**
 * Asked by MediaFilesAdapter when the user taps an empty media slot: the screen checks the media
 * permissions and then opens its picker.
 */
fun interface PermissionCallback {
    fun onRequestMedia()
}

/** Asked by MediaFilesAdapter when the user taps a slot that already holds [mediaFile]. */
fun interface VideoCallback {
    fun onOpenFile(mediaFile: MediaFile)
}
