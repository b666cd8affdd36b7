package app.mediafile

import android.view.View

/**
 * Taps on a MediaFilesAdapter slot. Mode 0, the slot: an empty slot asks for a new file (through
 * the adapter's media picker when it has one, else its permission callback); a filled slot is
 * handed to the open-file callback. Mode 1, the action icon (shown only on a filled slot):
 * removes the attached file from the slot.
 */
class MediaFileClickListener(
    private val adapter: MediaFilesAdapter,
    private val mediaFile: MediaFile,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!adapter.clickable) return
        when (mode) {
            0 -> {
                if (mediaFile.uri.isEmpty()) {
                    val picker = adapter.openDialogMedia
                    if (picker != null) picker.openMediaPicker() else adapter.mPermissionCallback.onRequestMedia()
                } else {
                    adapter.mOpenFileCallback.onOpenFile(mediaFile)
                }
            }
            else -> {
                mediaFile.uri = ""
                mediaFile.link = ""
                val index = adapter.mMediaFilesList.indexOf(mediaFile)
                if (index != -1) adapter.notifyItemChanged(index) else adapter.notifyDataSetChanged()
            }
        }
    }
}
