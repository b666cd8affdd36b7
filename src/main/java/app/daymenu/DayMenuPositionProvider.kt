/*
 * Places the day menu popup inside the window. Horizontally it is pushed toward the right edge,
 * leaving 32 dp, and falls back to an 8 dp left margin when the popup is too wide. Vertically a
 * standard menu sits below the stored anchor, while a submenu overlaps the anchor and flips above
 * it when it would overflow. Pixel values come from dp times the density given at construction.
 */
package app.daymenu

import android.util.Log

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

class DayMenuPositionProvider(
    val anchorBounds: IntRect,
    val subMenu: Boolean,
    val density: Float
) : PopupPositionProvider {

    /**
     * The anchorBounds parameter is shadowed by the constructor value, so positions follow the
     * bounds captured when the provider was built.
     */
    override fun calculatePosition(
        anchorBounds: IntRect,
        contentSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Usar this@DayMenuPositionProvider.anchorBounds para acceder a la propiedad de clase
        val currentAnchorBounds = this@DayMenuPositionProvider.anchorBounds
        Log.d("POPUP_DEBUG", "anchor $currentAnchorBounds")
        // In PopupPositionProvider this second argument is the window size.
        val screenWidth = contentSize.width
        val screenHeight = contentSize.height
        val popupWidth = popupContentSize.width
        val popupHeight = popupContentSize.height

        // Márgenes fijos
        val horizontalMargin = (8 * density).toInt() // Margen izquierdo
        val verticalOffset = (8 * density).toInt()   // Offset vertical fijo

        // Para submenú
        if (subMenu) {
            // At density 2, with a 1080 px window and a 400 px popup: 1080 - 400 - 64 = 616, which
            // is at least 16, so x is 616.
            val rightX = screenWidth - popupWidth - (32 * density).toInt()
            val targetX = if (rightX >= horizontalMargin) rightX else horizontalMargin
            // Starting 32 dp above the anchor's bottom makes the submenu overlap its anchor.
            var targetY = currentAnchorBounds.bottom - (32 * density).toInt()

            // Límite inferior
            if (targetY + popupHeight > screenHeight) {
                targetY = currentAnchorBounds.top - popupHeight - verticalOffset
            }
            // If the flip above the anchor goes past the top, y is clamped to 8 dp.
            if (targetY < 0) targetY = verticalOffset

            Log.d("POPUP_DEBUG",
                "SubMenu - anchorTop: ${currentAnchorBounds.top}, anchorBottom: ${currentAnchorBounds.bottom}, " +
                        "targetY: $targetY, popupHeight: $popupHeight")
            return IntOffset(targetX, targetY)
        }

        // Cálculo estándar: evitar desbordamiento por la derecha
        val standardX = screenWidth - popupWidth - (32 * density).toInt()
        val targetX = if (standardX >= horizontalMargin) standardX else horizontalMargin

        // Debajo del ancla con margen superior
        var targetY = currentAnchorBounds.bottom + verticalOffset

        // Límite inferior
        if (targetY + popupHeight > screenHeight) {
            // Pegar al borde inferior de la pantalla dejando el offset vertical
            targetY = screenHeight - popupHeight - verticalOffset
        }

        // When the popup is taller than the window minus 8 dp, the bottom clamp gives a negative
        // y.
        return IntOffset(targetX, targetY)
    }
}
