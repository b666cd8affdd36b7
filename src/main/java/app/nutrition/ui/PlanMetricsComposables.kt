package app.nutrition.ui

import P0.e4_2
import U1.X
import app.progress.widgets.CallbackAction
import app.textstyles.DimensionTokens
import app.ui.compose.SignInResult
import app.actions.CardBorderDrawer
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import app.ui.compose.MultiCaseFunction2
import app.misc.z0_2
import unnamed.TextStyles
import app.ui.compose2.ComposableWrapper
import app.utils.AppUtils
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

fun EmptyPlaceholder(composer: Composer?, i: Int) {
    val composer2 = composer as Composer
    composer2.startRestartGroup(296448328)
    // The body is skipped only when no flags are passed in and I() holds.
    if (i == 0 && composer2.skipping) {
        composer2.skipToGroupEnd()
    } else {
        val modifier = h0.y_2.g(Modifier, G.n_2.T(composer2, 2131102083), RoundedCornerShape(100.dp)).padding(horizontal = 8.dp, vertical = 3.dp)
        val boxPolicy = p0.p_2.d(Alignment.Center, false)
        val hashCode = composer2.compositeKeyHashCode.hashCode()
        val localMap = composer2.currentCompositionLocalMap
        val materialized = j1.a_2.c(composer2, modifier)
        val factory = J1.g_2.b
        composer2.startReusableNode()
        if (composer2.inserting) {
            composer2.createNode(factory)
        } else {
            composer2.useNode()
        }
        T0.t_2.K(J1.g_2.f, composer2, boxPolicy)
        T0.t_2.K(J1.g_2.e, composer2, localMap)
        T0.t_2.A(composer2, hashCode, J1.g_2.g)
        T0.t_2.G(composer2, J1.g_2.h)
        T0.t_2.K(J1.g_2.d, composer2, materialized)
        val label = Im.f_2.T(composer2, 2132019245)
        val style = TextStyles.badgeStyle()
        e4_2.b(label, null, G.n_2.T(composer2, 2131102084), null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
            composer2, 0, 0, 131066)
        composer2.endNode()
    }
    val t = composer2.endRestartGroup()
    // The restart lambda captures the same flags value i, so a rerun takes the same skip decision.
    if (t != null) t.d = MultiCaseFunction2(i, 22)
}

fun OptionalIconButton(onClick: (() -> Unit)?, composer: Composer?, i: Int, i2: Int) {
    val composer2 = composer as Composer
    composer2.startRestartGroup(-1276518103)
    // Bit 1 of i2 marks onClick as defaulted; when set, the caller's argument is ignored and
    // onClick2 becomes null.
    val usesDefault = i2 and 1
    val i3 = if (usesDefault != 0) {
        // A defaulted onClick gets bits 6 so that it is never treated as changed by identity.
        i or 6
    } else if ((i and 14) == 0) {
        (if (composer2.changedInstance(onClick)) 4 else 2) or i
    } else {
        i
    }
    var onClick2 = onClick
    // The body is skipped only when the onClick bits report unchanged and I() holds.
    if ((i3 and 11) == 2 && composer2.skipping) {
        composer2.skipToGroupEnd()
    } else {
        if (usesDefault != 0) {
            onClick2 = null
        }
        composer2.startReplaceGroup(-1278071792)
        val modifierCompanion = Modifier
        var modifier = q1.A_2.q(modifierCompanion.size(28.dp).padding(horizontal = 6.dp, vertical = 4.dp), LayerBlock(1))
        // A null onClick2 leaves the icon without a click modifier, so tapping it does nothing.
        if (onClick2 != null) {
            composer2.startReplaceGroup(-1407477253)
            // The bit group equals 4 only when i(onClick) reported a new instance, and only then
            // is the stored CallbackAction rebuilt.
            val changed = (i3 and 14) == 4
            var remembered = composer2.rememberedValue()
            if (changed || remembered === T0.l.a) {
                remembered = CallbackAction(17, onClick2)
                composer2.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val action = remembered as () -> Unit
            composer2.endReplaceGroup()
            modifier = modifier.l(SignInResult.clickable(modifierCompanion, action))
        }
        composer2.endReplaceGroup()
        val painter = H7.u_2.k0(2131230970, composer2, 0)
        val tint = G.n_2.T(composer2, 2131099847)
        h0.y_2.c(painter, "", modifier, null, null, 0.0f, q1.k_2(tint, 5), composer2, 56, 56)
    }
    val t = composer2.endRestartGroup()
    // The restart lambda captures onClick2, not onClick, so a defaulted call reruns with null.
    if (t != null) t.d = ComposableWrapper(onClick2, i, i2, 1)
}

fun MetricsCard(user: User, kcal: Double, showPreparation: Boolean, showHealthyCheckIcon: Boolean, showChangeThresholdButton: Boolean, onSelectedPreparation: () -> Unit, onClickChangePreparation: () -> Unit, composer: Composer?, i: Int) {
    val composer2 = composer as Composer
    composer2.startRestartGroup(-1953637960)
    // Each parameter sets one of two bits in its own group; the higher bit means changed. For
    // example, kcal contributes 32 when changed and 16 otherwise.
    val i2 = i or (if (composer2.changed(user)) 4 else 2) or
            (if (composer2.c(kcal)) 32 else 16) or
            (if (composer2.changed(showPreparation)) 256 else 128) or
            (if (composer2.changed(showHealthyCheckIcon)) 2048 else 1024) or
            (if (composer2.changed(showChangeThresholdButton)) 16384 else 8192) or
            (if (composer2.changedInstance(onSelectedPreparation)) 131072 else 65536)
    // onClickChangePreparation is added in a separate step, with 1048576 for changed and 524288
    // otherwise.
    val i3 = i2 or (if (composer2.changedInstance(onClickChangePreparation)) 1048576 else 524288)
    // The body is skipped only when the masked flags match this fixed pattern and I() holds. A new
    // parameter needs its bit group in both constants.
    if ((i3 and 2995931) == 599186 && composer2.skipping) {
        composer2.skipToGroupEnd()
    } else {
        val valueFontSize = DimensionTokens.valueFontSize
        val borderColor = G.n_2.T(composer2, 2131101692)
        val kcalLabel = user.preferences?.kcalLabel
        val isKj = user.preferences?.metricPreferences?.isKj == true
        composer2.startReplaceGroup(-1185290279)
        // The kJ conversion is recomputed when isKj changes or the kcal bits (0x70) report 32.
        val kcalChanged = composer2.changed(isKj) or ((i3 and 0x70) == 32)
        var rememberedKcal = composer2.rememberedValue()
        val empty = T0.l.a
        // the shown amount is converted to kJ when the user prefers kJ
        if (kcalChanged || rememberedKcal === empty) {
            rememberedKcal = if (user.preferences?.metricPreferences?.isKj == true) {
                AppUtils.kcalToKj(kcal)
            } else {
                kcal
            }
            composer2.updateRememberedValue(rememberedKcal)
        }
        // The stored slot is untyped, so the cached value is read back through Number.
        val kcalValue = (rememberedKcal as Number).toDouble()
        composer2.endReplaceGroup()
        composer2.startReplaceGroup(-1185281505)
        var rememberedAnimatable = composer2.rememberedValue()
        // The animatable is created once, starting at the first kcalValue. Later values reach it
        // only through AnimatedValueEffect.
        if (rememberedAnimatable === empty) {
            rememberedAnimatable = f0.e_2.a(kcalValue.toFloat())
            composer2.updateRememberedValue(rememberedAnimatable)
        }
        val animatable = rememberedAnimatable as Animatable
        composer2.endReplaceGroup()
        // kcalValue is the effect key, so the effect restarts with every new converted value.
        T0.t_2.g(AnimatedValueEffect(animatable, kcalValue, null), composer2, kcalValue)

        val modifierCompanion = Modifier
        val rowModifier = modifierCompanion.padding(horizontal = DimensionTokens.cardHorizontalPadding.dp)
        val arrangement = Arrangement.Start
        val rowPolicy = z0_2.a(arrangement, Alignment.Top, composer2, 0)
        val hashCode = composer2.compositeKeyHashCode.hashCode()
        val localMap = composer2.currentCompositionLocalMap
        val materialized = j1.a_2.c(composer2, rowModifier)
        val factory = J1.g_2.b
        composer2.startReusableNode()
        if (composer2.inserting) {
            composer2.createNode(factory)
        } else {
            composer2.useNode()
        }
        val setPolicy = J1.g_2.f
        T0.t_2.K(setPolicy, composer2, rowPolicy)
        val setLocals = J1.g_2.e
        T0.t_2.K(setLocals, composer2, localMap)
        val setHash = J1.g_2.g
        T0.t_2.A(composer2, hashCode, setHash)
        val nodeHook = J1.g_2.h
        T0.t_2.G(composer2, nodeHook)
        val setModifier = J1.g_2.d
        T0.t_2.K(setModifier, composer2, materialized)

        val contentPadding = DimensionTokens.contentPadding
        val cardBase = BaseUtils.fillWidthModifier(modifierCompanion, contentPadding, composer2, modifierCompanion, 1.0f)
        val cornerRadius = DimensionTokens.cornerRadius
        val cardModifier = q1.A_2.q(
            h0.y_2.g(
                D.c_2.L(cardBase, x0.f_2.d(cornerRadius, cornerRadius, 0.0f, 0.0f, 12), composer2, 2),
                G.n_2.T(composer2, 2131101653),
                x0.f_2.d(cornerRadius, cornerRadius, 0.0f, 0.0f, 12)
            ),
            LayerBlock(0)
        )
        // thin top border, then horizontal content padding
        val borderedModifier = p0.d_2.I(
            n1.i_2.f(cardModifier, CardBorderDrawer(0.5f, 1, borderColor)),
            contentPadding,
            0.0f,
            contentPadding,
            0.0f,
            10
        )
        // Each i0 is closed by the next r(false). Moving a stored-value step across such a pair
        // changes which slot U() returns.
        composer2.startReplaceGroup(-549785891)
        // The stored CallbackAction is rebuilt only when the onSelectedPreparation bits report
        // 131072.
        val selectChanged = (i3 and 0x70000) == 131072
        var rememberedSelect = composer2.rememberedValue()
        if (selectChanged || rememberedSelect === empty) {
            rememberedSelect = CallbackAction(15, onSelectedPreparation)
            composer2.updateRememberedValue(rememberedSelect)
        }
        @Suppress("UNCHECKED_CAST")
        val onSelect = rememberedSelect as () -> Unit
        composer2.endReplaceGroup()
        // Repeated taps within 800 ms are throttled.
        val onSelectedPreparation2 = SignInResult.throttledClickable(borderedModifier, 800L, onSelect)

        val columnPolicy = p0.v_2.a(Arrangement.Top, Alignment.Start, composer2, 0)
        val columnHash = composer2.compositeKeyHashCode.hashCode()
        val columnLocals = composer2.currentCompositionLocalMap
        val columnMaterialized = j1.a_2.c(composer2, onSelectedPreparation2)
        composer2.startReusableNode()
        if (composer2.inserting) {
            composer2.createNode(factory)
        } else {
            composer2.useNode()
        }
        T0.t_2.K(setPolicy, composer2, columnPolicy)
        T0.t_2.K(setLocals, composer2, columnLocals)
        P6.b_2.s(columnHash, composer2, setHash, composer2, nodeHook)
        T0.t_2.K(setModifier, composer2, columnMaterialized)

        val headerModifier = BaseUtils.fillWidthModifier(modifierCompanion, DimensionTokens.headerRowHeight, composer2, modifierCompanion, 1.0f)
        val rowAlignment = Alignment.CenterVertically
        val headerPolicy = z0_2.a(arrangement, rowAlignment, composer2, 48)
        val headerHash = composer2.compositeKeyHashCode.hashCode()
        val headerLocals = composer2.currentCompositionLocalMap
        val headerMaterialized = j1.a_2.c(composer2, headerModifier)
        composer2.startReusableNode()
        if (composer2.inserting) {
            composer2.createNode(factory)
        } else {
            composer2.useNode()
        }
        T0.t_2.K(setPolicy, composer2, headerPolicy)
        T0.t_2.K(setLocals, composer2, headerLocals)
        P6.b_2.s(headerHash, composer2, setHash, composer2, nodeHook)
        T0.t_2.K(setModifier, composer2, headerMaterialized)
        val title = Im.f_2.T(composer2, 2132018452)
        y0.z_2.b(
            title,
            null,
            X.a(
                TextStyles.titleStyle(),
                G.n_2.T(composer2, 2131099951),
                DimensionTokens.titleFontSize,
                null,
                null,
                0L,
                null,
                0,
                0L,
                null,
                null,
                16777212
            ),
            null,
            0,
            false,
            0,
            0,
            null,
            null,
            composer2,
            0,
            1018
        )
        composer2.startReplaceGroup(-1338898371)
        // One placeholder is shown when either flag is true, not one per flag.
        if (showPreparation || showHealthyCheckIcon) {
            p0.d_2.h(composer2, modifierCompanion.width(8.dp))
            EmptyPlaceholder(composer2, 0)
        }
        composer2.endReplaceGroup()
        composer2.startReplaceGroup(-1338891281)
        // The change link and its stored callback exist only while showChangeThresholdButton is
        // true.
        if (showChangeThresholdButton) {
            P6.b_2.w(modifierCompanion, 8f, composer2, -1338883530)
            // The rebuild happens only when the onClickChangePreparation bits (0x380000) equal
            // 1048576.
            val changeChanged = (i3 and 0x380000) == 1048576
            var rememberedChange = composer2.rememberedValue()
            if (changeChanged || rememberedChange === empty) {
                rememberedChange = CallbackAction(16, onClickChangePreparation)
                composer2.updateRememberedValue(rememberedChange)
            }
            @Suppress("UNCHECKED_CAST")
            val onChange = rememberedChange as () -> Unit
            composer2.endReplaceGroup()
            val showChangeThresholdButton2 = SignInResult.throttledClickable(modifierCompanion, 800L, onChange)
            val linkText = Im.f_2.T(composer2, 2132021333)
            val linkStyle = TextStyles.linkStyle()
            y0.z_2.b(
                linkText,
                showChangeThresholdButton2,
                X.a(
                    linkStyle,
                    G.n_2.T(composer2, 2131102154),
                    0L,
                    null,
                    null,
                    0L,
                    f2.l.c,
                    0,
                    0L,
                    null,
                    null,
                    16773118
                ),
                null,
                0,
                false,
                0,
                0,
                null,
                null,
                composer2,
                0,
                1016
            )
        }
        composer2.endReplaceGroup()
        // The literal weight 1.0f always passes this check.
        if (!(1.0f > 0.0)) {
            q0.a_2.a("invalid weight; must be greater than zero")
        }
        ud.a_2.j(1.0f, true, composer2)
        // i2 = 1 marks onClick as defaulted, so this icon gets no click handler.
        OptionalIconButton(null, composer2, 0, 1)
        composer2.endNode()

        val valueRowModifier = BaseUtils.fillWidthModifier(modifierCompanion, DimensionTokens.valueRowHeight, composer2, modifierCompanion, 1.0f)
        val valueRowPolicy = z0_2.a(arrangement, rowAlignment, composer2, 48)
        val valueRowHash = composer2.compositeKeyHashCode.hashCode()
        val valueRowLocals = composer2.currentCompositionLocalMap
        val valueRowMaterialized = j1.a_2.c(composer2, valueRowModifier)
        composer2.startReusableNode()
        if (composer2.inserting) {
            composer2.createNode(factory)
        } else {
            composer2.useNode()
        }
        T0.t_2.K(setPolicy, composer2, valueRowPolicy)
        T0.t_2.K(setLocals, composer2, valueRowLocals)
        P6.b_2.s(valueRowHash, composer2, setHash, composer2, nodeHook)
        T0.t_2.K(setModifier, composer2, valueRowMaterialized)
        val icon = H7.u_2.k0(2131232794, composer2, 0)
        val iconTint = G.n_2.T(composer2, 2131099847)
        h0.y_2.c(icon, "", modifierCompanion, null, null, 0.0f, q1.k_2(iconTint, 5), composer2, 440, 56)
        p0.d_2.h(composer2, modifierCompanion.width(6.dp))

        // The text follows the animated value read from the animatable, not kcalValue directly. A
        // NaN reading is shown as "0".
        val color = (animatable.d() as Number).toFloat()
        y0.z_2.b(
            "${if (color.isNaN()) "0" else AppUtils.formatNumber(color, true)} $kcalLabel",
            null,
            X.a(
                TextStyles.valueStyle(),
                G.n_2.T(composer2, 2131099951),
                valueFontSize,
                null,
                null,
                0L,
                null,
                0,
                0L,
                null,
                null,
                16777212
            ),
            null,
            0,
            false,
            0,
            0,
            null,
            null,
            composer2,
            0,
            1018
        )
        composer2.endNode()
        ud.a_2.m(modifierCompanion, DimensionTokens.bottomSpacing, composer2, true, true)
    }
    val t = composer2.endRestartGroup()
    // The restart lambda captures every argument plus the original i, not the computed i3.
    if (t != null) t.d = MetricsCardRecomposer(user, kcal, showPreparation, showHealthyCheckIcon, showChangeThresholdButton, onSelectedPreparation, onClickChangePreparation, i)
}
