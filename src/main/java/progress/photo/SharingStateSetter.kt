package progress.photo

/** Sets the photo-sharing "in progress" flag (true while a share image is being produced). */
typealias SharingStateSetter = (Boolean) -> Unit
