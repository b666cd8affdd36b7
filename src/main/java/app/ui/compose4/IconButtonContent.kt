package app.ui.compose4

import G.n_2
import H7.u_2
import P0.e4_2
import h0.y_2
import app.misc.C0_2
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

class IconButtonContent(
    private val imageResId: Int,
    val strokeColor: q1.s_2,
    private val method: String
): Function3<C0_2, Composer, Int, Unit>{
    /**
     * changed and 0x51 keeps bits 0, 4 and 6. Skipping needs exactly 16, meaning bit 4 is set and
     * bits 0 and 6 are clear.
     */
    override fun invoke(scope: C0_2, composer: Composer, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((changed and 0x51) == 16 && (composer as Composer).skipping) {
            (composer as Composer).skipToGroupEnd()
            return
        }


        val modifier = Modifier
        val iconModifier = modifier.size(24.dp)
        // The tint is the caller's strokeColor. The description "Google Btn" is used whatever
        // imageResId is.
        y_2.c(
            u_2.k0(imageResId, composer, 0), "Google Btn", iconModifier,
            null, null, 0.0f,
            strokeColor, composer, 440, 56
        )
        p0.d_2.h(composer, modifier.width(10.dp))

        val textColor = n_2.T(composer, 2131099951)
        val fontFamily = FontFamily(Font(2131296258))
        val fontSize = 16.sp

        // method is the shown text, with its color taken from the same resource id as
        // GoogleButtonContent.
        e4_2.b(
            method, null, textColor, null, fontSize, null, fontFamily, 0L, null, null, 0L, 2, false, 0, 0,
            null, null, composer, 24576, 384, 257898
        )

    }

}
