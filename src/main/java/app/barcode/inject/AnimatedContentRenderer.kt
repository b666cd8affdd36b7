package app.barcode.inject

import app.graphics.ColorValue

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
) : (e0.A_2, T0.m_2, Int) -> Unit {
    override fun invoke(scope: e0.A_2, composer: T0.m_2, changed: Int) {
        val modifier = j1.o_2.d
        val fillWidth = app.misc.G0_2.c
        val zero = 0f
        val corner = 16f
        // Only two of the four corner values are 16; the other two are 0.
        val shape = x0.f_2.c(zero, zero, corner, corner)
        val background = h0.y_2.g(fillWidth, backgroundColor, shape)
        // The shadow is drawn only when visibility is true.
        val outer = if (visibility) n1.i_2.e(background, ShadowDrawer(contentAlignment, propagateMinConstraints, label, scale)) else background
        val measurePolicy = p0.p_2.d(j1.c_2.d, false)

        // Emits the container node, then its offset and bordered child box.
        val composerImpl = composer as T0.s_2
        val keyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.m()
        val materialized = j1.a_2.c(composer, outer)
        val factory = J1.g_2.b
        composerImpl.m0()
        // S chooses between l(factory) and w0(). The calls from m0 through r(true) must keep this
        // order.
        if (composerImpl.S) {
            composerImpl.l(factory)
        } else {
            composerImpl.w0()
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
                    app.misc.G0_2.p(p0.s_2.b.e(p0.d_2.B(modifier, 0.0f, -propagateMinConstraints, 1), j1.c_2.h), contentAlignment),
                    ColorValue.fillColor,
                    q1.A_2.b
                ),
                2f,
                ColorValue.borderColor,
                x0.f_2.b(scale)
            ),
            composer,
            0
        )
        composerImpl.r(true)
    }
}
