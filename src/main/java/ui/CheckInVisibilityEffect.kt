package ui

import P0.Z2

/**
 * Suspends while sheetState.b() runs if visible, or sheetState.c() otherwise.
 */
suspend fun CheckInVisibilityEffect(isVisible: Boolean, sheetState: Z2) {
    if (isVisible) {
        sheetState.b()
    } else {
        sheetState.c()
    }
}
