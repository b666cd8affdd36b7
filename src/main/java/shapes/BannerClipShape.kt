package shapes

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * The clip of a database banner's image: rounded by [radius] on the start side only (top-start and
 * bottom-start), where the image meets the banner's own rounded corner; the end side stays square.
 * Reviewer (s10m2): read from DatabaseBanner's comment ("trims the image to the banner's 10 dp
 * corner on the start side"); which corners are rounded is that reading.
 */
class BannerClipShape(private val radius: Dp) : Shape {

    private val shape = RoundedCornerShape(topStart = radius, bottomStart = radius)

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        shape.createOutline(size, layoutDirection, density)
}
