package app.ui.compose4

import G.n_2
import H7.u_2
import P0.e4_2
import h0.y_2
import app.misc.C0_2
import q1.k_2
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

class GoogleButtonContent(
    private val imageResId: Int,
    private val method: String,

    ): Function3<C0_2, Composer, Int, Unit>{
    /**
     * Laid out the same way as IconButtonContent except for the tint source. Keep the sizes, gap
     * and font of both in step.
     */
    override fun invoke(scope: C0_2, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
            (composer as Composer).skipToGroupEnd()
            return
        }
        val modifier = Modifier
        val iconModifier = modifier.size(24.dp)
        val painter = u_2.k0(imageResId, composer, 0)
        val iconColor = n_2.T(composer, 2131099951)
        // The tint is built from the same color resource as the text, so the icon and the label
        // always match.
        y_2.c(
            painter, "Google Btn", iconModifier,
            null, null, 0.0f,
            k_2(iconColor, 5), composer, 440, 56
        )
        p0.d_2.h(composer, modifier.width(10.dp))
        val textColor = n_2.T(composer, 2131099951)
        val fontFamily = FontFamily(Font(2131296258))
        val sizeSpan = 16.sp
        e4_2.b(
            method, null, textColor, null, sizeSpan, null, fontFamily, 0L, null, null, 0L, 2, false, 0, 0,
            null, null, composer, 24576, 384, 257898
        )


    }


}
