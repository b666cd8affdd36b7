package ui

import P0.Z2

// Opens or closes the sheet depending on the flag.
suspend fun ToggleModeCoroutine(
    switch: Boolean,
    toggler: Z2
) {
    // Each call runs exactly one of the two sheet actions.
    if (switch) {
        toggler.b()
    } else {
        toggler.c()
    }
}
