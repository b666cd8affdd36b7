package progress.photo;

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.ProgressTextStyles;

import app.misc.B0_2;
import app.misc.G0_2;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Draws one of two bodies chosen by kind. Kind 0 draws a row for a PhotoVisibleOption, and any
 * other kind draws content as caption text. content must match the kind: a String for other kinds
 * and a PhotoVisibleOption for kind 0, or the cast throws ClassCastException.
 */
public final class WeightLabelContent implements Jk.n_2 {
    public final int kind;
    public final long color;
    public final Object content;

    public WeightLabelContent(final long color, final Object content, final int kind) {
        this.kind = kind;
        this.color = color;
        this.content = content;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            default: {
                final T0.m_2 composer = (T0.m_2)o;
                T0.s_2 skipComposer;
                // Skip when the group is unchanged and the composer allows skipping
                if ((((Number)o2).intValue() & 0xB) == 0x2 && (skipComposer = (T0.s_2)composer).I()) {
                    skipComposer.c0();
                } else {
                    final String s = (String)this.content;
                    UiHelpers.captionText(0, this.color, 0L, composer, s);
                }
                return wk.D_2.a;
            }
            case 0: {
                final T0.m_2 composer = (T0.m_2)o;
                T0.s_2 skipComposer;
                // Mask 0xB keeps bits 0, 1 and 3. Only the value 0x2 in those bits allows
                // skipping, the same test as the default branch.
                if ((((Number)o2).intValue() & 0xB) == 0x2 && (skipComposer = (T0.s_2)composer).I()) {
                    skipComposer.c0();
                } else {
                    final j1.o_2 modifierCompanion = j1.o_2.d;
                    final j1.r_2 sizedModifier = G0_2.v(modifierCompanion, 150, 0.0F, 2);
                    final q1.L backgroundShape = q1.A_2.b;
                    final j1.r_2 backgroundColor = h0.y_2.g(sizedModifier, this.color, backgroundShape);
                    final j1.i_2 verticalAlignment = j1.c_2.n;
                    final B0_2 rowPolicy = p0.z0_2.a(p0.i_2.a, verticalAlignment, composer, 48);
                    final T0.s_2 composerImpl = (T0.s_2)composer;
                    final int hashCode = Long.hashCode(composerImpl.T);
                    final T0.r0_2 currentCompositionLocalMap = composerImpl.m();
                    final j1.r_2 materialize = j1.a_2.c(composer, backgroundColor);
                    J1.h_2.p0.getClass();
                    final J1.f_2 nodeFactory = J1.g_2.b;
                    // The text and icon emitted below belong to this row until r(true) at the end
                    // of the branch. Keep that call last, after every child.
                    composerImpl.m0();
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory);
                    } else {
                        composerImpl.w0();
                    }
                    T0.t_2.K(J1.g_2.f, composer, rowPolicy);
                    T0.t_2.K(J1.g_2.e, composer, currentCompositionLocalMap);
                    T0.t_2.A(composer, hashCode, J1.g_2.g);
                    T0.t_2.G(composer, J1.g_2.h);
                    T0.t_2.K(J1.g_2.d, composer, materialize);
                    final PhotoVisibleOption photoVisibleOption = (PhotoVisibleOption)this.content;
                    final String optionText = d4.b_2.Q(photoVisibleOption.text);
                    final U1.X titleStyle = ProgressTextStyles.titleStyle;
                    final long fontSize = TextUnitKt.getSp(17);
                    y0.z_2.b(optionText, null,
                            U1.X.a(titleStyle, G.n_2.T(composer, 2131099951), fontSize, null, null, 0L, null, 0, 0L, null, null, 16777212),
                            null, 0, false, 0, 0, null, null, composer, 0, 1018);
                    // The weight literal is 1.0F, so this check never fires. It fires only if the
                    // weight is changed to zero or below.
                    if (!(1.0F > 0.0)) {
                        q0.a_2.a("invalid weight; must be greater than zero");
                    }
                    p0.d_2.h(composer, new p0.k0_2(1.0F, true));
                    final j1.r_2 iconModifier = G0_2.p(modifierCompanion, 24);
                    u1.b_2 barIconPainter;
                    // The two branches pass distinct keys to i0, and each ends with r(false). Keep
                    // the keys distinct and each pair balanced.
                    if (photoVisibleOption.isVisible) {
                        composerImpl.i0(-460631611);
                        barIconPainter = H7.u_2.k0(2131231396, composer, 0);
                        composerImpl.r(false);
                    }
                    else {
                        composerImpl.i0(-460498683);
                        barIconPainter = H7.u_2.k0(2131231397, composer, 0);
                        composerImpl.r(false);
                    }
                    final long iconTint = G.n_2.T(composer, 2131099847);
                    h0.y_2.c(barIconPainter, "", iconModifier, null, null, 0.0F, new q1.k_2(iconTint, 5), composer, 440, 56);
                    composerImpl.r(true);
                }
                return wk.D_2.a;
            }
        }
    }
}
