package orientation

/**
 * A listener for the device's orientation, as CameraDefaultFragment declares one
 * (orientationListener, kept to follow the device's turns).
 */
typealias OrientationListener = android.view.OrientationEventListener
