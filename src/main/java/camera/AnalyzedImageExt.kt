package camera

import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy

/** The frame's info (rotation, timestamp) under the name ObjectDelegate's analyzer reads: ImageProxy.imageInfo. */
val ImageProxy.info: ImageInfo get() = imageInfo
