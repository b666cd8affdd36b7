package app.zalretec

import P0.Z2

/**
 * Exactly one callback method runs, chosen by isEnabled.
 */
suspend fun toggleState(isEnabled: Boolean, callback: Z2) {
    if (isEnabled) {
        callback.b()
    } else {
        callback.c()
    }
}
