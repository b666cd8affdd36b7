/*
 * Composable content in two kinds that share a color and an untyped content value. The default
 * kind treats content as a String and draws it through UiHelpers.captionText. Kind 0 treats
 * content as a PhotoVisibleOption and emits a row node, backed by the color, that holds the option
 * text, a spacer and an icon chosen by the option's visibility. Both kinds skip their group when
 * the masked changed flags equal 2 and the composer is skipping. The cast in each branch ties kind
 * to content type, so a mismatch throws ClassCastException.
 */
package progress.photo;

import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose.ProgressTextStyles;

import app.misc.G0_2;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.text.TextStyle;

public final class WeightLabelContent implements Function2 {
    public final int kind;
    public final long color;
    public final Object content;

    /**
     * Callers must pair kind and content: 0 goes with a PhotoVisibleOption, and any other kind
     * with a String.
     */
    public WeightLabelContent(final long color, final Object content, final int kind) {
        this.kind = kind;
        this.color = color;
        this.content = content;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            default: {
                final Composer composer = (Composer)o;
                Composer skipComposer;
                // Skip when the group is unchanged and the composer allows skipping
                if ((((Number)o2).intValue() & 0xB) == 0x2 && (skipComposer = (Composer)composer).getSkipping()) {
                    skipComposer.skipToGroupEnd();
                } else {
                    final String s = (String)this.content;
                    // content is cast to String and passed, along with this.color, to
                    // UiHelpers.captionText.
                    UiHelpers.captionText(0, this.color, 0L, composer, s);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                final Composer composer = (Composer)o;
                Composer skipComposer;
                if ((((Number)o2).intValue() & 0xB) == 0x2 && (skipComposer = (Composer)composer).getSkipping()) {
                    skipComposer.skipToGroupEnd();
                } else {
                    final Modifier.Companion modifierCompanion = Modifier.Companion;
                    final Modifier sizedModifier = G0_2.v(modifierCompanion, 150, 0.0F, 2);
                    final q1.L backgroundShape = RectangleShapeKt.getRectangleShape();
                    final Modifier backgroundColor = h0.y_2.g(sizedModifier, this.color, backgroundShape);
                    final Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
                    // The row policy places children from the start edge and centers them
                    // vertically.
                    final MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 48);
                    final Composer composerImpl = (Composer)composer;
                    // The composite key hash, the current locals and the materialized modifier are
                    // read before the node starts, so they can be set on it below.
                    final int hashCode = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    final CompositionLocalMap currentCompositionLocalMap = composerImpl.getCurrentCompositionLocalMap();
                    final Modifier materialize = ComposedModifierKt.materializeModifier(composer, backgroundColor);
                    J1.h_2.p0.getClass();
                    final J1.f_2 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    composerImpl.startReusableNode();
                    // A node is created only while inserting, on first composition. Later passes
                    // reuse the existing node, and the setters below update it.
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    // The setters run after the node exists, in this order: measure policy,
                    // composition locals, key hash, deactivated-node check, then the modifier.
                    T0.t_2.K(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
                    T0.t_2.K(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, currentCompositionLocalMap);
                    T0.t_2.A(composer, hashCode, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    T0.t_2.G(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    T0.t_2.K(ComposeUiNode.Companion.getSetModifier(), composer, materialize);
                    // The row's children follow in order: the option text, a spacer and the icon.
                    final PhotoVisibleOption photoVisibleOption = (PhotoVisibleOption)this.content;
                    final String optionText = d4.b_2.Q(photoVisibleOption.getText());
                    final TextStyle titleStyle = ProgressTextStyles.titleStyle;
                    // The option text is given ProgressTextStyles.titleStyle together with a color
                    // resource and 17 sp.
                    final long fontSize = TextUnitKt.getSp(17);
                    y0.z_2.b(optionText, null,
                            U1.X.a(titleStyle, androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099951, composer, 0), fontSize, null, null, 0L, null, 0, 0L, null, null, 16777212),
                            null, 0, false, 0, 0, null, null, composer, 0, 1018);
                    if (!(1.0F > 0.0)) {
                        q0.a_2.a("invalid weight; must be greater than zero");
                    }
                    SpacerKt.Spacer(new p0.k0_2(1.0F, true), composer, 0);
                    final Modifier iconModifier = G0_2.p(modifierCompanion, 24);
                    Painter barIconPainter;
                    // Each icon is loaded inside its own replace group with a distinct key.
                    // Toggling visibility therefore swaps the group instead of reusing the other
                    // branch's remembered painter.
                    if (photoVisibleOption.isVisible()) {
                        composerImpl.startReplaceGroup(-460631611);
                        barIconPainter = PainterResources_androidKt.painterResource(2131231396, composer, 0);
                        composerImpl.endReplaceGroup();
                    }
                    else {
                        composerImpl.startReplaceGroup(-460498683);
                        barIconPainter = PainterResources_androidKt.painterResource(2131231397, composer, 0);
                        composerImpl.endReplaceGroup();
                    }
                    // Both icons get the same tint color resource.
                    final long iconTint = androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099847, composer, 0);
                    h0.y_2.c(barIconPainter, "", iconModifier, null, null, 0.0F, new q1.k_2(iconTint, 5), composer, 440, 56);
                    // endNode closes the node opened by startReusableNode; removing either call
                    // leaves the composer's node stack unbalanced.
                    composerImpl.endNode();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
