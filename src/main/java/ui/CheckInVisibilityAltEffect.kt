package ui

import P0.Z2

/**
 * Same choice: b() when visible, c() when hidden; suspends until it returns.
 */
suspend fun CheckInVisibilityAltEffect(isVisible: Boolean, sheetState: Z2) {
    if (isVisible) {
        sheetState.b()
    } else {
        sheetState.c()
    }
}
