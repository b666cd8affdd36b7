package executors

/**
 * CameraX's executors (main thread, direct …) under the name the camera preview code imports
 * (DispatchRunnable, ModeHandler): the library's CameraXExecutors.
 */
typealias CameraExecutors = androidx.camera.core.impl.utils.executor.CameraXExecutors
