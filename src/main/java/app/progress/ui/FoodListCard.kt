package app.progress.ui

import P0.e4_2
import P0.y4_2
import P0.z4_2
import app.misc.ProfileSectionColors
import app.misc.G0_2
import unnamed.AppTextStyles
import androidx.compose.ui.unit.sp

/**
 * Card with the meal name, one row per item (an icon if present, otherwise an image) and, when
 * showRemaining is set, a "+N" line below.
 */
class FoodListCard(
    val header: SimpleMealInformation,
    val items: List<SimpleFoodInformation>,
    val showRemaining: Boolean,
    val remainingCount: Int
) : (p0.x_2, T0.m_2, Int) -> Unit {
    override fun invoke(card: p0.x_2, composer: T0.m_2, changed: Int) {
        // Skipping is considered only when the masked change flags equal exactly 16, and even then
        // only if I() also reports true.
        if ((changed and 81) == 16) {
            if ((composer as T0.s_2).I()) {
                composer.c0()
                return
            }
        }
        val composerImpl = composer as T0.s_2
        val fillMax = G0_2.f(
            j1.o_2.d,
            1.0f,
        )
        val paddedContent = p0.d_2.H(fillMax, 9, BiometricAlgorithm.topPadding, 10, BiometricAlgorithm.bottomPadding)
        val rowPolicy = p0.v_2.a(p0.i_2.c, j1.c_2.p, composer, 0)
        val hashCode = composerImpl.T.hashCode()
        val localMap = composerImpl.m()
        val contentColumn = j1.a_2.c(composer, paddedContent)
        val applier = J1.g_2.b
        // m0() starts the column node. Either l(applier) or w0() must follow before the five t_2
        // calls below, which run in a fixed order. The node is closed by r(true) at the end of
        // invoke.
        composerImpl.m0()
        if (composerImpl.S) {
            composerImpl.l(applier)
        } else {
            composerImpl.w0()
        }
        T0.t_2.K(J1.g_2.f, composer, rowPolicy)
        T0.t_2.K(J1.g_2.e, composer, localMap)
        T0.t_2.A(composer, hashCode, J1.g_2.g)
        T0.t_2.G(composer, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, composer, contentColumn)
        val weighted = G0_2.h(
            j1.o_2.d,
            BiometricAlgorithm.headerSize,
        )
        val smallBold = AppTextStyles.headerStyle()
        val headerTextSize = ProfileSectionColors.size(composer, 12)
        val mealTextStyle = U1.X.a(smallBold, G.n_2.T(composer, 2131099951), headerTextSize, null, null, 0L, null, 0, 0L, null, null, 16777212)
        e4_2.b(header.name, weighted, 0L, null, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, mealTextStyle, composer, 48, 24960, 110588)
        p0.d_2.h(composer, G0_2.h(
            j1.o_2.d,
            BiometricAlgorithm.headerSpacing,
        ))
        // This group is closed by the r(false) after the loop. Each item opens its own row node
        // inside it, which its own r(true) closes.
        composerImpl.i0(-1249402650)
        for (index in items.indices) {
            val item = items[index]
            val alignment = j1.c_2.n
            val itemRow = G0_2.h(
                j1.o_2.d,
                BiometricAlgorithm.itemRowSize,
            )
            // Gives the row a centered vertical alignment (passed in as 48).
            val itemPolicy = p0.z0_2.a(p0.i_2.a, alignment, composer, 48)
            val itemHash = composerImpl.T.hashCode()
            val itemMap = composerImpl.m()
            val itemModifier = j1.a_2.c(composer, itemRow)
            val itemApplier = J1.g_2.b
            composerImpl.m0()
            if (composerImpl.S) {
                composerImpl.l(itemApplier)
            } else {
                composerImpl.w0()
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
                composerImpl.i0(-2007710462)
                val sized = G0_2.p(
                    j1.o_2.d,
                    18.5f,
                )
                val centered = p0.d_2.E(sized, 2f)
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
                composerImpl.r(false)
            } else {
                composerImpl.i0(-2007351699)
                // The image slot is 13 square, offset by 2.4 and clipped with rounded corners of
                // 3.46. 2131232250 is the fallback shown when imageUrl gives no image.
                val position = p0.d_2.E(
                    j1.o_2.d,
                    2.4f,
                )
                val boxSized = G0_2.p(position, 13f)
                val itemClip = n1.i_2.c(boxSized, x0.f_2.b(3.46f))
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
                composerImpl.r(false)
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
            composerImpl.r(true)
        }
        composerImpl.r(false)
        // The group opens whether or not showRemaining is set, and r(false) closes it either way,
        // so the group count stays balanced.
        composerImpl.i0(-1249350047)
        if (showRemaining) {
            p0.d_2.h(composer, G0_2.h(
                j1.o_2.d,
                BiometricAlgorithm.remainingSpacing,
            ))
            // For remainingCount 3 this gives "+3 alimentos restantes". Zero or negative values
            // are shown as they are.
            val text = "+$remainingCount alimentos restantes"
            val textColor = q1.r_2.c
            val labelStyle = (composerImpl.k(z4_2.a) as y4_2).o
            val labelSize = 11.sp
            val modifier = G0_2.h(
                j1.o_2.d,
                BiometricAlgorithm.remainingSize,
            )
            e4_2.b(text, modifier, textColor, null, labelSize, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 25008, 0, 131048)
        }
        composerImpl.r(false)
        composerImpl.r(true)
    }
}
