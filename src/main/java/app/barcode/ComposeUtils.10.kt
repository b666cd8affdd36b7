package app.barcode

import components.Checkboxes
import ui.ClickModifiers
import ui.TextUnits
import unnamed.AppTypography
import java.util.EnumMap

/**
 * Base for 1D barcode encoders: a subclass supplies the module pattern through encodeBits, and
 * this class lays it out in a matrix.
 */
abstract class ComposeUtils : ud.e_2 {

    abstract val format: String

    /**
     * Default margin for this encoding (quiet zone).
     */
    open val defaultMargin: Int
        get() = 10

    /**
     * Generate 1D barcode data.
     *
     * @param barcodeText The barcode data.
     * @return One entry per module of the barcode; true entries are drawn as bars.
     */
    abstract fun encodeBits(barcodeText: String): BooleanArray

    /**
     * Renders the barcode into a bit matrix at least 200 pixels wide and 200 pixels high,
     * centred between margins taken from [ud.b_2.MARGIN] or [defaultMargin].
     */
    override fun I(
        contents: String, barcodeFormat: Int, hints: EnumMap<*, *>
    ): xd.b_2 {
        // Empty contents are rejected before encodeBits is called.
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }

        val defaultSidesMargin = defaultMargin
        val marginHint = ud.b_2.MARGIN
        val sidesMargin: Int = if (hints.containsKey(marginHint)) {
            // The hint value goes through toString() before parsing, so a non-numeric value throws
            // NumberFormatException.
            hints[marginHint]!!.toString().toInt()
        } else {
            defaultSidesMargin
        }

        val code = encodeBits(contents)
        val inputWidth = code.size
        val fullWidth = sidesMargin + inputWidth
        // The output is never narrower than 200, and a wider barcode keeps its own width.
        val outputWidth = Math.max(200, fullWidth)
        // The height is always 200.
        val outputHeight = Math.max(1, 200)

        // This is integer division, so the scale is the largest whole factor that fits. With 60
        // modules and a margin of 10, fullWidth is 70 and the scale is 2, giving 120 pixels of
        // bars. With 95 modules, fullWidth is 105 and the scale is 1.
        val scale = outputWidth / fullWidth
        // Whatever space the bars don't use is split evenly on both sides. With 60 modules at
        // scale 2, the left padding is (200 - 120) / 2 = 40.
        var leftPadding = (outputWidth - inputWidth * scale) / 2

        val output = xd.b_2(outputWidth, outputHeight)
        var widthIter = 0
        while (widthIter < inputWidth) {
            if (code[widthIter]) {
                output.d(leftPadding, 0, scale, outputHeight)
            }
            ++widthIter
            // The position advances for every module, including false ones, so spaces take the
            // same width as bars.
            leftPadding += scale
        }

        return output
    }

    companion object {

        /**
         * Row with a scaled-down checkbox followed by a fixed label.
         */
        @JvmStatic
        fun checkboxRow(checked: Boolean, onCheckedChange: (Boolean) -> Unit, composer: T0.m_2, changed: Int) {
            val composerImpl = composer as T0.s_2
            composerImpl.k0(-1493888493)
            val dirty = (if (composerImpl.h(checked)) 4 else 2) or changed or
                    (if (composerImpl.i(onCheckedChange)) 32 else 16)
            // The masked bits equal 18 only when neither argument was reported changed (2 and 16)
            // and bit 0 is clear.
            if ((dirty and 0x5b) == 18 && composerImpl.I()) {
                composerImpl.c0()
            } else {
                val verticalAlignment = j1.c_2.n
                val modifier = j1.o_2.d
                val measurePolicy = p0.z0_2.a(p0.i_2.a, verticalAlignment, composerImpl, 48)
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.m()
                val materializedModifier = j1.a_2.c(composerImpl, modifier)
                val nodeFactory = J1.g_2.b
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(J1.g_2.f, composerImpl, measurePolicy)
                T0.t_2.K(J1.g_2.e, composerImpl, localMap)
                T0.t_2.A(composerImpl, compositeKeyHash, J1.g_2.g)
                T0.t_2.G(composerImpl, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composerImpl, materializedModifier)
                Checkboxes.checkbox(
                    H1.B.l(modifier, app.callbacks.T_2(0.65f)), checked, onCheckedChange,
                    colorFromResource(composerImpl, 2131100598), 0.0f, false,
                    colorFromResource(composerImpl, 2131100564), composerImpl,
                    (dirty shl 3) and 0x3f0, 48
                )
                val label = ud.a_2.i(modifier, 10f, composerImpl, 2132017908, composerImpl)
                P0.e4_2.b(
                    label, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    U1.X.a(
                        AppTypography.body(), colorFromResource(composerImpl, 2131099951),
                        TextUnits.scaledSp(composerImpl, 14), null, null, 0L, null, 0, 0L, null, null,
                        16777212
                    ),
                    composerImpl, 0, 0, 131070
                )
                composerImpl.r(true)
            }
            val scope = composerImpl.w()
            if (scope != null) {
                // Re-running with bit 0 set makes the test on the masked bits fail, so the body
                // runs again instead of being skipped.
                scope.d = { nextComposer, _ -> checkboxRow(checked, onCheckedChange, nextComposer, changed or 1) }
            }
        }

        /**
         * Clickable group with an icon, a small gap and the given text.
         */
        @JvmStatic
        fun clickableIconRow(text: String, onClick: () -> Unit, composer: T0.m_2, changed: Int) {
            val composerImpl = composer as T0.s_2
            composerImpl.k0(1065590641)
            val dirty = changed or (if (composerImpl.g(text)) 4 else 2) or
                    (if (composerImpl.i(onClick)) 32 else 16)
            if ((dirty and 0x5b) == 18 && composerImpl.I()) {
                composerImpl.c0()
            } else {
                val modifier = j1.o_2.d
                composerImpl.i0(-2062773132)
                // This is true only when the bits for onClick hold 32, the value set when the
                // composer reported it changed.
                val onClickChanged = (dirty and 0x70) == 32
                // Remembered wrapper, recreated only when onClick changes
                var clickHandler = composerImpl.U()
                if (onClickChanged || clickHandler == T0.l.a) {
                    clickHandler = { onClick() }
                    composerImpl.t0(clickHandler)
                }
                @Suppress("UNCHECKED_CAST")
                val rememberedOnClick = clickHandler as () -> Unit
                composerImpl.r(false)
                val clickableModifier = ClickModifiers.clickable(modifier, rememberedOnClick)
                val horizontalAlignment = j1.c_2.q
                val measurePolicy = p0.v_2.a(p0.i_2.d, horizontalAlignment, composerImpl, 54)
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.m()
                val materializedModifier = j1.a_2.c(composerImpl, clickableModifier)
                val nodeFactory = J1.g_2.b
                composerImpl.m0()
                if (composerImpl.S) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.w0()
                }
                T0.t_2.K(J1.g_2.f, composerImpl, measurePolicy)
                T0.t_2.K(J1.g_2.e, composerImpl, localMap)
                T0.t_2.A(composerImpl, compositeKeyHash, J1.g_2.g)
                T0.t_2.G(composerImpl, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composerImpl, materializedModifier)
                h0.y_2.c(
                    H7.u_2.k0(2131233447, composerImpl, 0), null, app.misc.G0_2.p(modifier, 22f), null, null,
                    0.0f, null, composerImpl, 440, 120
                )
                p0.d_2.h(composerImpl, app.misc.G0_2.h(modifier, 5f))
                P0.e4_2.b(
                    text, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    U1.X.a(
                        AppTypography.body(), colorFromResource(composerImpl, 2131099951),
                        TextUnits.scaledSp(composerImpl, 14), null, null, 0L, null, 0, 0L, null, null,
                        16777212
                    ),
                    composerImpl, dirty and 0xe, 0, 131070
                )
                composerImpl.r(true)
            }
            val scope = composerImpl.w()
            if (scope != null) {
                scope.d = { nextComposer, _ -> clickableIconRow(text, onClick, nextComposer, changed or 1) }
            }
        }
    }
}
