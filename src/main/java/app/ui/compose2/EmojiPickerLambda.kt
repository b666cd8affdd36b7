package app.ui.compose2

import P0.e4_2
import android.content.Context
import common.ModifierExtensions
import common.TextSizes
import components.Widgets
import model.EmojiCategory
import theme.AppColors
import unnamed.TextStyles
import androidx.compose.ui.unit.sp
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

/**
 * Contenus composables regroupés dans une seule classe ; `kind` choisit
 * le contenu rendu par [invoke].
 */
class EmojiPickerLambda(
    @JvmField val context: Context,
    @JvmField val visibleState: MutableState<*>,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * Each branch casts p1, p2 and p3 to fixed types, with p3 cast to Number, so arguments of any
     * other type throw ClassCastException before anything is drawn. Any kind outside 0 to 5 falls
     * to the last branch, and the result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Every modifier chain in all branches starts from this value.
        val modifier = Modifier
        when (kind) {
            0 -> {
                val rowScope = p1 as app.misc.C0_2
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Ignore la recomposition si les paramètres sont inchangés
                if ((changed and 0x51) == 16) {
                    val skippable = composer as Composer
                    if (skippable.skipping) {
                        skippable.skipToGroupEnd()
                        return Unit
                    }
                }
                val alignment = Alignment.CenterVertically
                val rowPolicy = p0.z0_2.a(Arrangement.Start, alignment, composer, 48)
                val composerImpl = composer as Composer
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val rowModifier = j1.a_2.c(composer, modifier)
                val constructor = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, rowPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, rowModifier)
                // The string is resolved through the context on every call, so it follows the
                // context's current configuration.
                val string: String = context.getString(2132018602)
                val fontFamily = FontFamily(Widgets.font(2131296259))
                e4_2.b(string, null, AppColors.buttonText, null, 16.sp, null, fontFamily, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 24960, 0, 261994)
                // The i0 call and the r(false) below bracket only the conditional indicator. Each
                // branch uses its own key here, and the pair must stay around the if when it is
                // edited.
                composerImpl.startReplaceGroup(-722033434)
                // Indicateur de chargement tant que l'état est faux
                if (!(visibleState.value as Boolean)) {
                    Widgets.progressIndicator(modifier.size(20.dp).padding(start = 4.dp), composer, 6)
                }
                composerImpl.endReplaceGroup()
                // This r(true) balances the single m0 above. The i0/r(false) pair stays nested
                // inside it.
                composerImpl.endNode()
            }
            1 -> {
                val visibilityScope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val fillWidth = modifier.fillMaxWidth()
                // The same value is passed in two of the four slots, so both sides stay equal when
                // it changes.
                val sidePadding = 20f
                val padded = fillWidth.padding(start = sidePadding.dp, end = sidePadding.dp, bottom = 25.dp)
                // cornerRadius also sets the gap between the title and the button and the value
                // passed for the label modifier. Changing it moves those as well as the banner
                // corners.
                val cornerRadius = 12f
                val bannerModifier = h0.y_2.i(
                        h0.y_2.g(n1.i_2.c(padded, RoundedCornerShape(cornerRadius.dp)), G.n_2.T(composer, 2131101327), RoundedCornerShape(cornerRadius.dp)),
                        1f, G.n_2.T(composer, 2131101328), RoundedCornerShape(cornerRadius.dp))
                val boxPolicy = p0.p_2.d(Alignment.TopStart, false)
                val composerImpl = composer as Composer
                val boxKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val boxLocalMap = composerImpl.currentCompositionLocalMap
                val boxModifier = j1.a_2.c(composer, bannerModifier)
                // One constructor reference serves the box and every block nested in it.
                val constructor = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                // The setters are held in locals so that every nested block in this branch reuses
                // the same five references.
                val setMeasurePolicy = J1.g_2.f
                T0.t_2.K(setMeasurePolicy, composer, boxPolicy)
                val setLocalMap = J1.g_2.e
                T0.t_2.K(setLocalMap, composer, boxLocalMap)
                val setKeyHash = J1.g_2.g
                T0.t_2.A(composer, boxKeyHash, setKeyHash)
                val applyKeyHash = J1.g_2.h
                T0.t_2.G(composer, applyKeyHash)
                val setModifier = J1.g_2.d
                T0.t_2.K(setModifier, composer, boxModifier)
                val iconPosition = p0.s_2.b.e(modifier, Alignment.TopEnd).padding(top = 10.5.dp, end = 12.5.dp)
                // iconSize is reused for the spacers above the title and below the button, so
                // resizing the icon shifts the text column too.
                val iconSize = 15f
                // The icon action receives visibleState, while the button action further down only
                // gets the context.
                val iconModifier = ModifierExtensions.clickableWith(iconPosition.size(iconSize.dp), IconClickAction(context, visibleState, 0))
                val iconPainter = H7.u_2.k0(2131232442, composer, 0)
                val iconTint = G.n_2.T(composer, 2131099951)
                h0.y_2.c(iconPainter, "", iconModifier, null, null, 0.0f, q1.k_2(iconTint, 5), composer, 56, 56)
                val columnArrangement = Arrangement.Top
                val startAlignment = Alignment.Start
                val columnPolicy = p0.v_2.a(columnArrangement, startAlignment, composer, 0)
                val columnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val columnLocalMap = composerImpl.currentCompositionLocalMap
                val columnModifier = j1.a_2.c(composer, modifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, columnPolicy)
                T0.t_2.K(setLocalMap, composer, columnLocalMap)
                // In the nested blocks this single call takes the same key hash and the same two
                // setters that the box passes separately to A and G.
                P6.b_2.r(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
                T0.t_2.K(setModifier, composer, columnModifier)
                val centerVertically = Alignment.CenterVertically
                val rowPolicy = p0.z0_2.a(Arrangement.Start, centerVertically, composer, 48)
                val rowKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val rowLocalMap = composerImpl.currentCompositionLocalMap
                val rowModifier = j1.a_2.c(composer, modifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, rowPolicy)
                T0.t_2.K(setLocalMap, composer, rowLocalMap)
                P6.b_2.r(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                T0.t_2.K(setModifier, composer, rowModifier)
                // spacerWidth is used both for the leading spacer and for the trailing one after
                // the image, which keeps the row symmetric.
                val spacerWidth = 16f
                p0.d_2.h(composer, modifier.width(spacerWidth.dp))
                val textColumnPolicy = p0.v_2.a(columnArrangement, startAlignment, composer, 0)
                val textColumnKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val textColumnLocalMap = composerImpl.currentCompositionLocalMap
                val textColumnModifier = j1.a_2.c(composer, modifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, textColumnPolicy)
                T0.t_2.K(setLocalMap, composer, textColumnLocalMap)
                P6.b_2.r(textColumnKeyHash, composer, setKeyHash, composer, applyKeyHash)
                // The title column takes the plain modifier, so its width comes from its children.
                T0.t_2.K(setModifier, composer, textColumnModifier)
                p0.d_2.h(composer, modifier.height(iconSize.dp))
                val title = Im.f_2.T(composer, 2132019855)
                val titleSize = 16.sp
                e4_2.b(title, null, G.n_2.T(composer, 2131099951), null, titleSize, null, FontFamily(Widgets.font(2131296259)), 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 261994)
                p0.d_2.h(composer, modifier.height(cornerRadius.dp))
                val buttonSize = app.misc.G0_2.y(modifier.height(45.dp), 3)
                val buttonColor = G.n_2.T(composer, 2131099968)
                val buttonRadius = 10f
                val buttonModifier = ModifierExtensions.clickableWith(
                        n1.i_2.c(h0.y_2.g(buttonSize, buttonColor, RoundedCornerShape(buttonRadius.dp)), RoundedCornerShape(buttonRadius.dp)),
                        ButtonClickAction(context, 0))
                // This column centres the label inside the clickable button modifier built above.
                val buttonPolicy = p0.v_2.a(Arrangement.Center, Alignment.CenterHorizontally, composer, 54)
                val buttonKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val buttonLocalMap = composerImpl.currentCompositionLocalMap
                val buttonNodeModifier = j1.a_2.c(composer, buttonModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(setMeasurePolicy, composer, buttonPolicy)
                T0.t_2.K(setLocalMap, composer, buttonLocalMap)
                P6.b_2.r(buttonKeyHash, composer, setKeyHash, composer, applyKeyHash)
                T0.t_2.K(setModifier, composer, buttonNodeModifier)
                val labelModifier = modifier.padding(horizontal = cornerRadius.dp)
                val label = Im.f_2.T(composer, 2132019854)
                val labelSize = 14.sp
                val labelFont = FontFamily(Widgets.font(2131296259))
                e4_2.b(label, labelModifier, G.n_2.T(composer, 2131099846), null, labelSize, null, labelFont, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 24624, 0, 261992)
                // This closes the button block. The five r(true) calls in this branch undo the
                // five m0 calls in reverse order: button, text column, row, column, then box.
                // Adding or removing a nested block must keep the two counts equal.
                composerImpl.endNode()
                p0.d_2.h(composer, modifier.height(iconSize.dp))
                composerImpl.endNode()
                if (!(1.0f > 0.0)) {
                    q0.a_2.a("invalid weight; must be greater than zero")
                }
                p0.d_2.h(composer, p0.k0_2(1.0f, true))
                h0.y_2.c(H7.u_2.k0(2131233249, composer, 0), "", null, null, null, 0.0f, null, composer, 56, 124)
                p0.d_2.h(composer, modifier.width(spacerWidth.dp))
                composerImpl.endNode()
                composerImpl.endNode()
                composerImpl.endNode()
            }
            2 -> {
                val itemScope = p1 as s0.j_2
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val skippable = composer as Composer
                    if (skippable.skipping) {
                        skippable.skipToGroupEnd()
                        return Unit
                    }
                }
                // Kind 2 applies this modifier to the row itself. The other branches apply it only
                // to the progress indicator.
                val headerModifier = modifier.height(20.dp).padding(start = 4.dp)
                val alignment = Alignment.CenterVertically
                val rowPolicy = p0.z0_2.a(Arrangement.Start, alignment, composer, 48)
                val composerImpl = composer as Composer
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val rowModifier = j1.a_2.c(composer, headerModifier)
                val constructor = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, rowPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, rowModifier)
                // Libellé localisé de la catégorie
                val categoryName = (visibleState.value as EmojiCategory).name
                // Matching is exact and case-sensitive on the category name. Any name not listed,
                // including one added to EmojiCategory later, gets the else string.
                val string: String = when (categoryName) {
                    "Smileys & Emotion" -> context.getString(2132018372)
                    "Food & Drink" -> context.getString(2132018369)
                    "Animals & Nature" -> context.getString(2132018366)
                    "Travel & Places" -> context.getString(2132018374)
                    "Activities" -> context.getString(2132018365)
                    "Symbols" -> context.getString(2132018373)
                    "Objects" -> context.getString(2132018370)
                    "Flags" -> context.getString(2132018368)
                    "People & Body" -> context.getString(2132018371)
                    else -> context.getString(2132018367)
                }
                // The size comes from TextSizes.scaled with 14, computed per composition instead
                // of being fixed like the sp values in the other branches.
                val style = U1.X.a(TextStyles.base(), 0L, TextSizes.scaled(composer, 14), null, null, 0L, null, 0, 0L, null, null,
                        16777213)
                // No font family is passed here, so the header uses whatever the style supplies
                // rather than the font resource used in the other branches.
                e4_2.b(string, null, G.n_2.T(composer, 2131099847), null, 0L, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, style, composer, 0, 0, 131066)
                composerImpl.endNode()
            }
            3 -> {
                val rowScope = p1 as app.misc.C0_2
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val skippable = composer as Composer
                    if (skippable.skipping) {
                        skippable.skipToGroupEnd()
                        return Unit
                    }
                }
                // This branch passes j1.c_2.m with flag 0, whereas kinds 0 and 4 pass j1.c_2.n
                // with flag 48.
                val rowPolicy = p0.z0_2.a(Arrangement.Start, Alignment.Top, composer, 0)
                val composerImpl = composer as Composer
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val rowModifier = j1.a_2.c(composer, modifier)
                val constructor = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, rowPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, rowModifier)
                val string: String = context.getString(2132017217)
                val fontFamily = FontFamily(Widgets.font(2131296259))
                e4_2.b(string, null, q1.r_2.b, null, 16.sp, null, fontFamily, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 24960, 0, 261994)
                composerImpl.startReplaceGroup(2122591869)
                if (!(visibleState.value as Boolean)) {
                    Widgets.progressIndicator(modifier.size(20.dp).padding(start = 4.dp), composer, 6)
                }
                composerImpl.endReplaceGroup()
                composerImpl.endNode()
            }
            4 -> {
                val rowScope = p1 as app.misc.C0_2
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val skippable = composer as Composer
                    if (skippable.skipping) {
                        skippable.skipToGroupEnd()
                        return Unit
                    }
                }
                val alignment = Alignment.CenterVertically
                val rowPolicy = p0.z0_2.a(Arrangement.Start, alignment, composer, 48)
                val composerImpl = composer as Composer
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val rowModifier = j1.a_2.c(composer, modifier)
                val constructor = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, rowPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, rowModifier)
                val string: String = context.getString(2132017217)
                val fontFamily = FontFamily(Widgets.font(2131296259))
                e4_2.b(string, null, q1.r_2.b, null, 16.sp, null, fontFamily, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 24960, 0, 261994)
                composerImpl.startReplaceGroup(-1965318682)
                if (!(visibleState.value as Boolean)) {
                    Widgets.progressIndicator(modifier.size(20.dp).padding(start = 4.dp), composer, 6)
                }
                composerImpl.endReplaceGroup()
                composerImpl.endNode()
            }
            5 -> {
                val rowScope = p1 as app.misc.C0_2
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val skippable = composer as Composer
                    if (skippable.skipping) {
                        skippable.skipToGroupEnd()
                        return Unit
                    }
                }
                // Unlike kinds 0, 3, 4 and the else branch, this one opens no m0 block and no i0
                // bracket. The text and indicator are emitted into whatever group the caller has
                // open.
                val string: String = context.getString(2132017217)
                val fontFamily = FontFamily(Widgets.font(2131296259))
                e4_2.b(string, null, q1.r_2.b, null, 16.sp, null, fontFamily, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 24960, 0, 261994)
                if (!(visibleState.value as Boolean)) {
                    Widgets.progressIndicator(modifier.size(20.dp).padding(start = 4.dp), composer, 6)
                }
            }
            else -> {
                val rowScope = p1 as app.misc.C0_2
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16) {
                    val skippable = composer as Composer
                    if (skippable.skipping) {
                        skippable.skipToGroupEnd()
                        return Unit
                    }
                }
                // Kinds 3, 4 and this branch show the same string 2132017217. Kind 3 differs from
                // this one only in text colour (q1.r_2.b instead of AppColors.buttonText). Kind 4
                // differs in both text colour and row alignment (j1.c_2.n instead of j1.c_2.m).
                val rowPolicy = p0.z0_2.a(Arrangement.Start, Alignment.Top, composer, 0)
                val composerImpl = composer as Composer
                val keyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val rowModifier = j1.a_2.c(composer, modifier)
                val constructor = J1.g_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                T0.t_2.K(J1.g_2.f, composer, rowPolicy)
                T0.t_2.K(J1.g_2.e, composer, localMap)
                T0.t_2.A(composer, keyHash, J1.g_2.g)
                T0.t_2.G(composer, J1.g_2.h)
                T0.t_2.K(J1.g_2.d, composer, rowModifier)
                val string: String = context.getString(2132017217)
                val fontFamily = FontFamily(Widgets.font(2131296259))
                e4_2.b(string, null, AppColors.buttonText, null, 16.sp, null, fontFamily, 0L, null, null, 0L,
                        0, false, 0, 0, null, null, composer, 24960, 0, 261994)
                composerImpl.startReplaceGroup(-811368453)
                if (!(visibleState.value as Boolean)) {
                    Widgets.progressIndicator(modifier.size(20.dp).padding(start = 4.dp), composer, 6)
                }
                composerImpl.endReplaceGroup()
                composerImpl.endNode()
            }
        }
        return Unit
    }
}
