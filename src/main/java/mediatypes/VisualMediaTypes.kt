package mediatypes

import androidx.activity.result.contract.ActivityResultContracts

/** Media types for the system photo picker (PickVisualMediaRequest). */
object VisualMediaTypes {
    /** Images and videos both. */
    val imageAndVideo: ActivityResultContracts.PickVisualMedia.VisualMediaType
        get() = ActivityResultContracts.PickVisualMedia.ImageAndVideo
}
