package app.actions

import androidx.compose.ui.geometry.Offset

class MenuPositionCapture(
    val isQuickFavoritesLoaded: Boolean,
    val menuPressPositionInWindow: androidx.compose.runtime.MutableState<Any>,
    val anchorBounds: androidx.compose.runtime.MutableState<Any>,
    val showMenu: androidx.compose.runtime.MutableState<Any>,
) : Function3 <Any,Any,Any,Unit> {
    override fun invoke(p1: Any, p2: Any, p3: Any) {
        // Once quick favorites are loaded, a press stores nothing and leaves the menu as it is.
        if (!isQuickFavoritesLoaded) {
            // The press offset is relative to the anchor; adding the anchor's position gives window coordinates.
            menuPressPositionInWindow.value = ((p1 as Offset) + (p3 as Offset))
            anchorBounds.value = p2
            showMenu.value = true 
        }
    }
}
