package app.recipe.ui

import AppTextStyles
import app.ui.lambdas.EmptyClickAction
import app.ui.model.LeadingContent
import app.ui.model.TrailingContent
import app.ui.rows.ListRows
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/**
 * Shows one of two string resources depending on [CreateRecipeUIState.isEnglish];
 * [mode] 0 draws it as a banner, any other mode as a list row.
 */
class SectionContent(
    @JvmField val uiState: CreateRecipeUIState,
    @JvmField val mode: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Mode 0 has no change-flag check and never returns early. Only the list-row mode can skip.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val value = uiState

        when (mode) {
            0 -> {
                val composer = p2 as Composer
                val baseModifier = Modifier
                val containerModifier = h0.y_2.g(
                    app.misc.G0_2.b(baseModifier.fillMaxWidth(), 0.0f, 48.0f, 1),
                    G.n_2.T(composer, 2131100541),
                    RectangleShape,
                )
                val measurePolicy = p0.p_2.d(Alignment.TopStart, false)
                val composerImpl = composer as Composer
                val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = j1.a_2.c(composer, containerModifier)
                val nodeFactory = J1.g_2.b

                // emit the layout node that hosts the text
                composerImpl.startReusableNode()
                // S selects l(nodeFactory) or w0(). The T0.t_2 calls that follow run on either
                // path.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, measurePolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, compositeKeyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, materialized)

                val textModifier = p0.d_2.I(
                    p0.s_2.b.e(baseModifier, Alignment.Center).fillMaxWidth().padding(horizontal = 60.dp),
                    0.0f,
                    15.0f,
                    0.0f,
                    20.0f,
                    5,
                )
                // Both modes pick between the same two string resources. Change them together so
                // the banner and the row show the same text.
                val text = if (value.isEnglish) {
                    Ic.a_2.l(composerImpl, 1916089492, 2132018342, composer, false)
                } else {
                    Ic.a_2.l(composerImpl, 1916091478, 2132017972, composer, false)
                }
                y0.z_2.b(
                    text,
                    textModifier,
                    U1.X.a(
                        AppTextStyles.body(),
                        G.n_2.T(composer, 2131099951),
                        16.sp,
                        null,
                        null,
                        0L,
                        null,
                        3,
                        0L,
                        null,
                        null,
                        16744444,
                    ),
                    null,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    1016,
                )
                // Pairs with m0() above, so the text must be emitted between the two calls.
                composerImpl.endNode()
            }

            else -> {
                val composer = p2 as Composer
                // This is the same skip test as in MealSheetContent: 0x51 keeps bits 0, 4 and 6,
                // and only bit 4 set may skip.
                val changed = (p3 as Number).toInt()
                // nothing changed since the last composition: skip
                if ((changed and 0x51) == 16) {
                    val composerImpl = composer as Composer
                    if (composerImpl.skipping) {
                        composerImpl.skipToGroupEnd()
                        return
                    }
                }
                val text: String
                if (value.isEnglish) {
                    val composerImpl = composer as Composer
                    text = P6.b_2.i(composerImpl, -1489051405, 2132018342, composerImpl, false)
                } else {
                    val composerImpl = composer as Composer
                    text = P6.b_2.i(composerImpl, -1489049291, 2132017972, composerImpl, false)
                }
                ListRows.row(
                    null,
                    LeadingContent.EMPTY,
                    TrailingContent.EMPTY,
                    null,
                    null,
                    EmptyClickAction(15),
                    text,
                    0.0f,
                    0.0f,
                    0,
                    0L,
                    composer,
                    1573296,
                    0,
                    3897,
                )
            }
        }
    }
}
