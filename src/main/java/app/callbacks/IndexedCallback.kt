package app.callbacks

/** The progress screens' small callbacks; see [callbacks.IndexedCallback]. */
typealias IndexedCallback = callbacks.IndexedCallback
