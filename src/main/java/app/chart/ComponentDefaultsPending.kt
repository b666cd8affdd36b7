/*
 * Members of app.chart.ComponentDefaults that are not in the build, moved here verbatim so that
 * ComponentDefaults can compile. The whole object is library code R8 merged into the app: it is
 * androidx.compose.material3.TextFieldDefaults (the build uses the real library for it):
 * MinHeight 56 / MinWidth 280 / indicator thicknesses 1 and 2 (the constants left in
 * ComponentDefaults), colors() over ColorScheme.defaultTextFieldColors(LocalTextSelectionColors)
 * cached on the color scheme (createStyle / buildStyle), contentPadding() (defaultPadding),
 * Container() with the animated container color, and DecorationBox() for the Filled type
 * (TextFieldDecoration). No app code calls ComponentDefaults (grep: no use outside its file).
 */
package app.chart

import P0.A2_2
import P0.B
import P0.C_2
import P0.F1
import P0.Q3_2
import P0.R3_2
import P0.X0_2
import P0.Y3
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.TextFieldColors
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object ComponentDefaultsPending {

    /**
     * Default colors of the current color scheme, with the given values applied on top of them.
     */
    @JvmStatic
    @Composable
    fun createStyle(
        color0: Long = q1.r_2.k,
        color1: Long = q1.r_2.k,
        color2: Long = q1.r_2.k,
        focusedContainerColor: Long,
        unfocusedContainerColor: Long,
        disabledContainerColor: Long = q1.r_2.k,
        color8: Long = q1.r_2.k,
        selectionColors: M0.r0_2? = null,
        color11: Long = q1.r_2.k,
        color12: Long = q1.r_2.k,
        color15: Long = q1.r_2.k,
        color16: Long = q1.r_2.k,
        color17: Long = q1.r_2.k,
        color19: Long = q1.r_2.k,
        color20: Long = q1.r_2.k,
        color21: Long = q1.r_2.k,
        color27: Long,
        color28: Long,
        color29: Long = q1.r_2.k,
        color35: Long = q1.r_2.k,
        color36: Long = q1.r_2.k,
        color37: Long = q1.r_2.k,
        color39: Long = q1.r_2.k,
        color40: Long = q1.r_2.k,
        color41: Long = q1.r_2.k
    ): TextFieldColors {
        // Slots with no parameter get q1.r_2.k, the same value the optional parameters default to.
        // Argument positions match the parameter numbers: color8 is position 8 and color41 is
        // position 41, for 43 arguments in all.
        val unspecified = q1.r_2.k
        // Both inputs are read from composition locals, so the result follows the current C_2.a
        // and M0.s0_2.a.
        return buildStyle(C_2.a.current, M0.s0_2.a.current).a(
            color0, color1, color2, unspecified, focusedContainerColor, unfocusedContainerColor,
            disabledContainerColor, unspecified, color8, unspecified, selectionColors, color11, color12,
            unspecified, unspecified, color15, color16, color17, unspecified, color19, color20, color21,
            unspecified, unspecified, unspecified, unspecified, unspecified, color27, color28, color29,
            unspecified, unspecified, unspecified, unspecified, unspecified, color35, color36, color37,
            unspecified, color39, color40, color41, unspecified
        )
	}

   // The colors are cached on the color scheme and only rebuilt when the selection colors differ.
   @JvmStatic
   fun buildStyle(
          baseStyle: B,
          it_parent: M0.r0_2
   ): TextFieldColors {
          val baseValue = baseStyle.f0
          // The style cached on baseStyle.f0 is reused while its k equals it_parent. A different
          // selection-color value gets a derived copy through Q3_2.b, which replaces the cache.
          if (baseValue != null) {
            if (baseValue.k == it_parent) {
              return baseValue
         } else {
              val updated = Q3_2.b(baseValue, it_parent)
              baseStyle.f0 = updated
              return updated
         }
     } else {
            val fadedToken = S0.s_2.g
            val fadedAlpha = S0.s_2.h
            val containerToken = S0.s_2.c
            val firstGroupToken = S0.s_2.E
            val secondGroupToken = S0.s_2.F
            val thirdGroupToken = S0.s_2.G
            // Arguments are positional. Positions 4 to 7 all take containerToken, and each
            // q1.r_2.c entry applies an alpha to its token. Positions 2 and 29 both use fadedToken
            // with fadedAlpha, and the second and third groups reuse fadedAlpha with their own
            // token.
            val created = Q3_2(
                C_2.d(baseStyle, S0.s_2.y),
                C_2.d(baseStyle, S0.s_2.D),
                q1.r_2.c(C_2.d(baseStyle, fadedToken), fadedAlpha),
                C_2.d(baseStyle, S0.s_2.s),
                C_2.d(baseStyle, containerToken),
                C_2.d(baseStyle, containerToken),
                C_2.d(baseStyle, containerToken),
                C_2.d(baseStyle, containerToken),
                C_2.d(baseStyle, S0.s_2.b),
                C_2.d(baseStyle, S0.s_2.r),
                it_parent,
                C_2.d(baseStyle, S0.s_2.x),
                C_2.d(baseStyle, S0.s_2.a),
                q1.r_2.c(C_2.d(baseStyle, S0.s_2.e), S0.s_2.f),
                C_2.d(baseStyle, S0.s_2.q),
                C_2.d(baseStyle, S0.s_2.A),
                C_2.d(baseStyle, S0.s_2.I),
                q1.r_2.c(C_2.d(baseStyle, S0.s_2.k), S0.s_2.l),
                C_2.d(baseStyle, S0.s_2.u),
                C_2.d(baseStyle, S0.s_2.C),
                C_2.d(baseStyle, S0.s_2.K),
                q1.r_2.c(C_2.d(baseStyle, S0.s_2.o), S0.s_2.p),
                C_2.d(baseStyle, S0.s_2.w),
                C_2.d(baseStyle, S0.s_2.z),
                C_2.d(baseStyle, S0.s_2.H),
                q1.r_2.c(C_2.d(baseStyle, S0.s_2.i), S0.s_2.j),
                C_2.d(baseStyle, S0.s_2.t),
                C_2.d(baseStyle, firstGroupToken),
                C_2.d(baseStyle, firstGroupToken),
                q1.r_2.c(C_2.d(baseStyle, fadedToken), fadedAlpha),
                C_2.d(baseStyle, firstGroupToken),
                C_2.d(baseStyle, S0.s_2.B),
                C_2.d(baseStyle, S0.s_2.J),
                q1.r_2.c(C_2.d(baseStyle, S0.s_2.m), S0.s_2.n),
                C_2.d(baseStyle, S0.s_2.v),
                C_2.d(baseStyle, secondGroupToken),
                C_2.d(baseStyle, secondGroupToken),
                q1.r_2.c(C_2.d(baseStyle, secondGroupToken), fadedAlpha),
                C_2.d(baseStyle, secondGroupToken),
                C_2.d(baseStyle, thirdGroupToken),
                C_2.d(baseStyle, thirdGroupToken),
                q1.r_2.c(C_2.d(baseStyle, thirdGroupToken), fadedAlpha),
                C_2.d(baseStyle, thirdGroupToken)
            )
              // Stored so later calls on the same baseStyle skip this full build.
              baseStyle.f0 = created
         return created
     }
  }


    @JvmStatic
    fun defaultPadding(): p0.v0_2 {
        // The first and third values share Q0.z0_2.a, the second is Q0.z0_2.b and the last is
        // zero.
        val all = Q0.z0_2.a
        val topOrBottom = Q0.z0_2.b
        return p0.v0_2(
            all,
            topOrBottom,
            all,
            0f
        )
    }

    @Composable
    fun Container(
        enabled: Boolean,
        interactionSource: MutableInteractionSource,
        colors: TextFieldColors,
        shape: Shape
    ) {
        // Reading the focus state here makes the container recompose when focus changes.
        val focused = K7.e_2.q(interactionSource).value
        // Disabled, focused and unfocused states each use their own container color.
        val targetColor = if (!enabled) colors.g else if (focused) colors.e else colors.f
        val containerColor = e0.c0_2.a(targetColor, A2_2.r(S0.v_2.FastEffects))
        // The bound reference reads containerColor's current value each time the producer is
        // called, not once at creation.
        val colorProducer = R3_2(containerColor::value)
        p0.p_2.a(
            n1.i_2.f(Modifier, F1(shape, colorProducer, 10))
                .l(X0_2(enabled, interactionSource, colors, shape))
        )
    }

    @Composable
    fun TextFieldDecoration(
        value: String,
        innerTextField: @Composable () -> Unit,
        enabled: Boolean,
        visualTransformation: Z1.E_2,
        interactionSource: MutableInteractionSource,
        label: @Composable () -> Unit,
        shape: Shape,
        colors: TextFieldColors,
        contentPadding: p0.v0_2 = p0.v0_2(Q0.z0_2.a, Q0.z0_2.a, Q0.z0_2.a, Q0.z0_2.a),
        container: @Composable () -> Unit = {
            Container(enabled, interactionSource, colors, shape)
        }
    ) {
        // The transformation reruns only when visualTransformation or value changes.
        val transformedText = remember(visualTransformation, value) {
            visualTransformation.a(U1.g_2(value))
        }.a.e
        Q0.z0_2.a(
            Q0.A0_2.Filled,
            transformedText,
            innerTextField,
            Y3(),
            null,
            label,
            null,
            false,
            enabled,
            false,
            interactionSource,
            contentPadding,
            colors,
            container
        )
    }


}
