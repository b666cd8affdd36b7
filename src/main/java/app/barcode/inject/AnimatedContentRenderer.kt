package app.barcode.inject

import app.graphics.ColorValue
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/**
 * contentAlignment, propagateMinConstraints, label and scale go to ShadowDrawer as elevation,
 * shadowRadius, shadowColor and maxValue.
 */
internal class AnimatedContentRenderer(
    val backgroundColor: Long,
    val visibility: Boolean,
    val contentAlignment: Float,
    val propagateMinConstraints: Float,
    val label: String,
    val scale: Float
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val modifier = Modifier
        val fillWidth = Modifier.fillMaxSize()
        val zero = 0f
        val corner = 16f
        // Only two of the four corner values are 16; the other two are 0.
        val shape = x0.f_2.c(zero, zero, corner, corner)
        val background = h0.y_2.g(fillWidth, backgroundColor, shape)
        // The shadow is drawn only when visibility is true.
        val outer = if (visibility) n1.i_2.e(background, ShadowDrawer(contentAlignment, propagateMinConstraints, label, scale)) else background
        val measurePolicy = p0.p_2.d(Alignment.TopStart, false)

        // Emits the container node, then its offset and bordered child box.
        val composerImpl = composer as Composer
        val keyHash = composerImpl.compositeKeyHashCode.hashCode()
        val localMap = composerImpl.currentCompositionLocalMap
        val materialized = j1.a_2.c(composer, outer)
        val factory = J1.g_2.b
        composerImpl.startReusableNode()
        // S chooses between l(factory) and w0(). The calls from m0 through r(true) must keep this
        // order.
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        T0.t_2.K(J1.g_2.f, composer, measurePolicy)
        T0.t_2.K(J1.g_2.e, composer, localMap)
        T0.t_2.A(composer, keyHash, J1.g_2.g)
        T0.t_2.G(composer, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, composer, materialized)
        // The child is offset by -propagateMinConstraints, the same value passed as the shadow
        // radius, and bordered with 2f using scale.
        p0.p_2.a(
            h0.y_2.i(
                h0.y_2.g(
                    p0.s_2.b.e(p0.d_2.B(modifier, 0.0f, -propagateMinConstraints, 1), Alignment.Center).size(contentAlignment.dp),
                    ColorValue.fillColor,
                    RectangleShape
                ),
                2f,
                ColorValue.borderColor,
                RoundedCornerShape(scale.dp)
            ),
            composer,
            0
        )
        composerImpl.endNode()
    }
}
