package camera

/** The camera frame yuvImageToJpeg encodes: CameraX's own ImageProxy, under the name its callers import. */
typealias ImageProxy = androidx.camera.core.ImageProxy
