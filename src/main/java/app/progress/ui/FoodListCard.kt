package app.progress.ui

import P0.e4_2
import P0.y4_2
import P0.z4_2
import app.misc.ProfileSectionColors
import app.misc.G0_2
import unnamed.AppTextStyles
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Card with the meal name, one row per item (an icon if present, otherwise an image) and, when
 * showRemaining is set, a "+N" line below.
 */
class FoodListCard(
    val header: SimpleMealInformation,
    val items: List<SimpleFoodInformation>,
    val showRemaining: Boolean,
    val remainingCount: Int
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(card: ColumnScope, composer: Composer, changed: Int) {
        // Skipping is considered only when the masked change flags equal exactly 16, and even then
        // only if I() also reports true.
        if ((changed and 81) == 16) {
            if ((composer as Composer).skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        val composerImpl = composer as Composer
        val fillMax = G0_2.f(
            Modifier,
            1.0f,
        )
        val paddedContent = fillMax.padding(start = 9.dp, top = BiometricAlgorithm.topPadding.dp, end = 10.dp, bottom = BiometricAlgorithm.bottomPadding.dp)
        val rowPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer, 0)
        val hashCode = composerImpl.compositeKeyHashCode.hashCode()
        val localMap = composerImpl.currentCompositionLocalMap
        val contentColumn = j1.a_2.c(composer, paddedContent)
        val applier = J1.g_2.b
        // m0() starts the column node. Either l(applier) or w0() must follow before the five t_2
        // calls below, which run in a fixed order. The node is closed by r(true) at the end of
        // invoke.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(applier)
        } else {
            composerImpl.useNode()
        }
        T0.t_2.K(J1.g_2.f, composer, rowPolicy)
        T0.t_2.K(J1.g_2.e, composer, localMap)
        T0.t_2.A(composer, hashCode, J1.g_2.g)
        T0.t_2.G(composer, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, composer, contentColumn)
        val weighted = G0_2.h(
            Modifier,
            BiometricAlgorithm.headerSize,
        )
        val smallBold = AppTextStyles.headerStyle()
        val headerTextSize = ProfileSectionColors.size(composer, 12)
        val mealTextStyle = U1.X.a(smallBold, G.n_2.T(composer, 2131099951), headerTextSize, null, null, 0L, null, 0, 0L, null, null, 16777212)
        e4_2.b(header.name, weighted, 0L, null, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, mealTextStyle, composer, 48, 24960, 110588)
        p0.d_2.h(composer, G0_2.h(
            Modifier,
            BiometricAlgorithm.headerSpacing,
        ))
        // This group is closed by the r(false) after the loop. Each item opens its own row node
        // inside it, which its own r(true) closes.
        composerImpl.startReplaceGroup(-1249402650)
        for (index in items.indices) {
            val item = items[index]
            val alignment = Alignment.CenterVertically
            val itemRow = G0_2.h(
                Modifier,
                BiometricAlgorithm.itemRowSize,
            )
            // Gives the row a centered vertical alignment (passed in as 48).
            val itemPolicy = p0.z0_2.a(Arrangement.Start, alignment, composer, 48)
            val itemHash = composerImpl.compositeKeyHashCode.hashCode()
            val itemMap = composerImpl.currentCompositionLocalMap
            val itemModifier = j1.a_2.c(composer, itemRow)
            val itemApplier = J1.g_2.b
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(itemApplier)
            } else {
                composerImpl.useNode()
            }
            T0.t_2.K(J1.g_2.f, composer, itemPolicy)
            T0.t_2.K(J1.g_2.e, composer, itemMap)
            T0.t_2.A(composer, itemHash, J1.g_2.g)
            T0.t_2.G(composer, J1.g_2.h)
            T0.t_2.K(J1.g_2.d, composer, itemModifier)
            val iconRes = item.iconRes
            // The two branches use different group keys, so a row switching between icon and image
            // is kept apart. Each branch closes its own group with r(false).
            if (iconRes != null) {
                composerImpl.startReplaceGroup(-2007710462)
                val sized = G0_2.p(
                    Modifier,
                    18.5f,
                )
                val centered = sized.padding(2.dp)
                h0.y_2.c(
                    H7.u_2.k0(iconRes, composer, 0),
                    null,
                    centered,
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    440,
                    120,
                )
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(-2007351699)
                // The image slot is 13 square, offset by 2.4 and clipped with rounded corners of
                // 3.46. 2131232250 is the fallback shown when imageUrl gives no image.
                val position = p0.d_2.E(
                    Modifier,
                    2.4f,
                )
                val boxSized = position.size(13.dp)
                val itemClip = n1.i_2.c(boxSized, RoundedCornerShape(3.46.dp))
                val fallbackImg = H7.u_2.k0(2131232250, composer, 0)
                val contentScale = H1.j_2.a
                o6.n_2.b(
                    item.imageUrl,
                    null,
                    itemClip,
                    fallbackImg,
                    null,
                    null,
                    null,
                    contentScale,
                    composer,
                    4144,
                    64496,
                )
                composerImpl.endReplaceGroup()
            }
            val itemName = item.name
            val bodyStyle = AppTextStyles.itemStyle()
            val itemTextSize = ProfileSectionColors.size(composer, 11)
            val textStyle = U1.X.a(
                bodyStyle,
                G.n_2.T(composer, 2131099951),
                itemTextSize,
                null,
                null,
                0L,
                null,
                0,
                0L,
                null,
                null,
                16777212,
            )
            e4_2.b(itemName, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, textStyle, composer, 0, 24960, 110590)
            composerImpl.endNode()
        }
        composerImpl.endReplaceGroup()
        // The group opens whether or not showRemaining is set, and r(false) closes it either way,
        // so the group count stays balanced.
        composerImpl.startReplaceGroup(-1249350047)
        if (showRemaining) {
            p0.d_2.h(composer, G0_2.h(
                Modifier,
                BiometricAlgorithm.remainingSpacing,
            ))
            // For remainingCount 3 this gives "+3 alimentos restantes". Zero or negative values
            // are shown as they are.
            val text = "+$remainingCount alimentos restantes"
            val textColor = q1.r_2.c
            val labelStyle = (composerImpl.consume(z4_2.a) as y4_2).o
            val labelSize = 11.sp
            val modifier = G0_2.h(
                Modifier,
                BiometricAlgorithm.remainingSize,
            )
            e4_2.b(text, modifier, textColor, null, labelSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 25008, 0, 131048)
        }
        composerImpl.endReplaceGroup()
        composerImpl.endNode()
    }
}
