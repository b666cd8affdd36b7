package ui
import androidx.compose.material3.SheetState


// Opens or closes the sheet depending on the flag.
suspend fun ToggleModeCoroutine(
    switch: Boolean,
    toggler: SheetState
) {
    // Each call runs exactly one of the two sheet actions.
    if (switch) {
        toggler.expand()
    } else {
        toggler.hide()
    }
}
