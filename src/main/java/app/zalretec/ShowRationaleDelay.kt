package app.zalretec

import P0.Z2

suspend fun ShowRationaleDelay(
    isGranted: Boolean,
    permissionState: Z2
) {
    // Exactly one of the two calls runs, chosen by isGranted.
    if (isGranted) permissionState.b()
    else  permissionState.c()
}
