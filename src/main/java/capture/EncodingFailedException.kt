package capture

/** Thrown when a camera frame could not be encoded to JPEG (YuvImage.compressToJpeg returned false). */
class EncodingFailedException(message: String) : Exception(message)
