package app.food.screen

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/**
 * ShimmerBrushDrawer
 *
 * Prepara los gradientes de brillo (shimmer) y el contorno de la forma para dibujarlos con drawWithCache.  Genera:
 * 1) Un gradiente radial desde la esquina inferior izquierda de [startColor] -> [endColor]
 * 2) El contorno de [shadowStyle] reducido por el ancho de la sombra
 * 3) Un gradiente radial desde la esquina superior derecha de [startColor] -> [endColor]
 *
 * @property sizeFraction Ancho de la sombra, se multiplica por la densidad
 * @property startColor Color inicial del gradiente
 * @property endColor Color final del gradiente
 * @property shadowStyle Forma cuyo contorno se dibuja
 */
class ShimmerBrushDrawer(
    val sizeFraction: Float,
    val startColor: Color,
    val endColor: Color,
    val shadowStyle: Shape
) : Function1<CacheDrawScope, DrawResult> {

  override fun invoke(drawScope: CacheDrawScope): DrawResult {
    // Used three ways: it shrinks the outline size and is passed both whole and halved to
    // ShimmerOutlineDrawer.
    val shadowRadius = drawScope.density * sizeFraction // Ancho de la sombra
    // Both gradients share this radius. A 200 px wide box gives radius 100, so each corner glow
    // ends at the horizontal middle.
    val halfWidth = drawScope.size.width / 2f // Radio de los gradientes

    // Gradiente radial desde la esquina inferior izquierda
    val gradientBrush = with(drawScope) {
      // Reaches solid endColor by 60% of the radius, then fades to alpha 0.1 at the edge; past the
      // radius the edge color is clamped.
      Brush.radialGradient(
        0f to startColor,
        0.6f to endColor,
        1f to endColor.copy(alpha = 0.1f),
        center = Offset(0f, size.height),
        radius = halfWidth
      )
    }

    // Gradiente radial desde la esquina superior derecha
    val diagonalGradient = with(drawScope) {
      // Unlike the bottom-left gradient, this one is solid from 50% of the radius and ends at
      // alpha 0.2.
      Brush.radialGradient(
        0f to startColor,
        0.5f to endColor,
        1f to endColor.copy(alpha = 0.2f),
        center = Offset(size.width, 0f),
        radius = halfWidth
      )
    }

    // Tamaño reducido para el cálculo de sombra
    val shadowShape = shadowStyle.createOutline(
        Size(
          drawScope.size.width - shadowRadius,
          drawScope.size.height - shadowRadius
      ), drawScope.layoutDirection, drawScope
    )

    return drawScope.onDrawBehind(
        ShimmerOutlineDrawer(
          shadowRadius / 2f,
          shadowShape,
          gradientBrush,
          shadowRadius,
          diagonalGradient
        )
    )
  }
}
