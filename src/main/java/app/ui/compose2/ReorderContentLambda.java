/*
 * Composable lambda with two uses, picked by the constructor. Mode 0 draws one plan-item row: a
 * full-width Column holding a padded Row with the item's switch, a smaller Row with an icon and
 * the label, a Spacer and, for active items only, a reorder icon carrying the captured modifier.
 * Mode 1 forwards the flag, interaction source, text field colors and shape to a single composable
 * call. Both modes reuse the same four fields, so what each field holds depends on the mode.
 */
package app.ui.compose2;

import P0.S3_2;
import P0.e4_2;
import app.meal.compose.MealComposables;
import app.plan.banner.SectionType;

import java.util.Iterator;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.text.TextStyle;

/**
 * Composable lambda that renders the content row of a reorderable plan item (mode 0),
 * or a toggle with the captured interaction source, colors and shape (mode 1).
 */
public final class ReorderContentLambda implements Function2 {
    /**
     * Holds the EditPlanItem in mode 0 and the interaction source in mode 1; callback holds the
     * switch's Function1 or the TextFieldColors, and state holds the handle Modifier or the Shape.
     */
    public final Object item;
    public final Object callback;
    public final Object state;
    public final int mode;
    public final boolean flag;

    public ReorderContentLambda(EditPlanItem editPlanItem, Function1 function1, boolean z, Modifier modifier) {
        this.mode = 0;
        this.item = editPlanItem;
        this.callback = function1;
        this.flag = z;
        this.state = modifier;
    }

    public ReorderContentLambda(boolean z, MutableInteractionSource source, TextFieldColors style, Shape outline) {
        this.mode = 1;
        this.flag = z;
        this.item = source;
        this.callback = style;
        this.state = outline;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                Composer composer = (Composer) obj;
                // Standard Compose skip check: a masked value of 2 means nothing changed, so a
                // composer that is already skipping jumps to the group end and the row is not
                // redrawn.
                if ((((Number) obj2).intValue() & 11) == 2) {
                    Composer composerImpl = (Composer) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return unit;
                    }
                }
                Modifier.Companion companion = Modifier.Companion;
                Modifier fillMaxSize = SizeKt.fillMaxWidth(companion, 1.0f);
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                Composer composerImpl2 = (Composer) composer;
                // Each layout node below follows the same order: read the key hash and composition
                // locals, materialize the modifier, start a reusable node, create a node or reuse
                // the current one, then set the measure policy, locals, hash and modifier on it.
                int hash = Long.hashCode(composerImpl2.getCompositeKeyHashCode());
                CompositionLocalMap localMap = composerImpl2.getCurrentCompositionLocalMap();
                Modifier empty = ComposedModifierKt.materializeModifier(composer, fillMaxSize);
                J1.h_2.p0.getClass();
                J1.f_2 apl = ComposeUiNode.Companion.getConstructor();
                composerImpl2.startReusableNode();
                // Inserting is true on the first composition at this position, so only then is a
                // node created; on recomposition useNode keeps the existing node and the setters
                // update it.
                if (composerImpl2.getInserting()) {
                    composerImpl2.createNode(apl);
                } else {
                    composerImpl2.useNode();
                }
                T0.t_2.K(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, columnPolicy);
                T0.t_2.K(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
                T0.t_2.A(composer, Integer.valueOf(hash), ComposeUiNode.Companion.getSetCompositeKeyHash());
                T0.t_2.G(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                T0.t_2.K(ComposeUiNode.Companion.getSetModifier(), composer, empty);
                // Second node: a full-width Row whose modifier comes from p0.d_2.F with 16 and 4,
                // and whose children are vertically centered.
                Modifier paddedModifier = p0.d_2.F(SizeKt.fillMaxWidth(companion, 1.0f), 16, 4);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), composer, 48);
                int hash2 = Long.hashCode(composerImpl2.getCompositeKeyHashCode());
                CompositionLocalMap localMap2 = composerImpl2.getCurrentCompositionLocalMap();
                Modifier empty2 = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                composerImpl2.startReusableNode();
                if (composerImpl2.getInserting()) {
                    composerImpl2.createNode(apl);
                } else {
                    composerImpl2.useNode();
                }
                T0.t_2.K(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy);
                T0.t_2.K(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap2);
                P6.b_2.r(hash2, composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                T0.t_2.K(ComposeUiNode.Companion.getSetModifier(), composer, empty2);
                EditPlanItem editPlanItem = (EditPlanItem) this.item;
                // The switch shows the item's isActive and reports changes through the captured
                // Function1; it receives the negated flag as its sixth argument.
                MealComposables.MealSwitchRow(null, editPlanItem.isActive, (Function1) this.callback, androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131100598, composer, 0), 0.0f, !this.flag, 0L, composer, 0, 81);
                SpacerKt.Spacer(app.misc.G0_2.t(companion, 10), composer, 0);
                // Third node: a wrap-size Row that groups the icon and the label so they stay
                // together ahead of the Spacer.
                MeasurePolicy rowPolicy2 = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), composer, 48);
                int hash3 = Long.hashCode(composerImpl2.getCompositeKeyHashCode());
                CompositionLocalMap localMap3 = composerImpl2.getCurrentCompositionLocalMap();
                Modifier empty3 = ComposedModifierKt.materializeModifier(composer, companion);
                composerImpl2.startReusableNode();
                if (composerImpl2.getInserting()) {
                    composerImpl2.createNode(apl);
                } else {
                    composerImpl2.useNode();
                }
                T0.t_2.K(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, rowPolicy2);
                T0.t_2.K(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap3);
                P6.b_2.r(hash3, composer, ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                T0.t_2.K(ComposeUiNode.Companion.getSetModifier(), composer, empty3);
                // Items whose id matches a section type show their own icon, others a default one.
                boolean z = false;
                Dk.b_2 entries = SectionType.entries;
                // With an empty entries list the loop is skipped and z stays false, so the default
                // icon is used; the first matching SectionType ends the search.
                if (entries == null || !entries.isEmpty()) {
                    Iterator iterator = entries.iterator();
                    while (iterator.hasNext()) {
                        if (((SectionType) iterator.next()).id.equals(editPlanItem.id)) {
                            z = true;
                            break;
                        }
                    }
                }
                // The two branches use different replace-group keys, so Compose treats a switch
                // between the item's own drawable and the default icon as replacing content rather
                // than updating it.
                if (z) {
                    composerImpl2.startReplaceGroup(407357567);
                    Modifier iconModifier = app.misc.G0_2.q(companion, 20, 24);
                    h0.y_2.c(PainterResources_androidKt.painterResource(editPlanItem.drawable, composer, 0), "", iconModifier, null, null, 0.0f, null, composer, 440, 120);
                    composerImpl2.endReplaceGroup();
                } else {
                    composerImpl2.startReplaceGroup(407629778);
                    Modifier iconModifier = app.misc.G0_2.q(companion, 20, 24);
                    h0.y_2.c(PainterResources_androidKt.painterResource(2131231979, composer, 0), "", iconModifier, null, null, 0.0f, null, composer, 440, 120);
                    composerImpl2.endReplaceGroup();
                }
                SpacerKt.Spacer(app.misc.G0_2.t(companion, 6), composer, 0);
                TextStyle defaultStyle = TextStyle.Companion.getDefault();
                // The label style combines a color resource and 15 sp with the base style returned
                // by unnamed.k_2.e().
                TextStyle textStyle = U1.X.a(unnamed.k_2.e(), androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131099951, composer, 0), TextUnitKt.getSp(15), null, null, 0L, null, 0, 0L, null, null, 16777212);
                e4_2.b(editPlanItem.label, null, 0L, null, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, textStyle, composer, 0, 24960, 110590);
                // endNode closes only the third Row, so the Spacer and handle below become
                // children of the padded Row.
                composerImpl2.endNode();
                if (1.0f <= 0.0d) {
                    q0.a_2.a("invalid weight; must be greater than zero");
                }
                // This Spacer receives 1.0f and true and sits between the icon-and-label group and
                // the handle.
                SpacerKt.Spacer(new p0.k0_2(1.0f, true), composer, 0);
                composerImpl2.startReplaceGroup(579181786);
                // The reorder icon appears only for active items, the same rows between which
                // MoveItemCoroutine allows a move. Its modifier is built from the captured
                // Modifier with 18, so whatever that Modifier carries applies to this icon alone.
                if (editPlanItem.isActive) {
                    Modifier modifier = app.misc.G0_2.p((Modifier) this.state, 18);
                    Painter icon = PainterResources_androidKt.painterResource(2131231977, composer, 0);
                    long resolvedColor = androidx.compose.ui.res.ColorResources_androidKt.colorResource(2131100394, composer, 0);
                    h0.y_2.c(icon, "Reorder", modifier, null, null, 0.0f, new q1.k_2(resolvedColor, 5), composer, 56, 56);
                }
                // When this call is made, replace group 579181786, the padded Row and the outer
                // Column are still open, and the method returns right after it.
                ic.o_2.v(composerImpl2, false, true, true);
                return unit;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                boolean z2 = false;
                // Here the check uses mask 3: any value other than 2 means something changed and
                // the call runs, and shouldExecute also runs it when bit 0 is set.
                if ((intValue & 3) != 2) {
                    z2 = true;
                }
                Composer composerImpl3 = (Composer) composer2;
                if (composerImpl3.shouldExecute(z2, intValue & 1)) {
                    // The flag, interaction source, colors and shape pass through exactly as
                    // captured, together with the fixed flags 114822144.
                    S3_2.a.a(this.flag, (MutableInteractionSource) this.item, (TextFieldColors) this.callback, (Shape) this.state, composerImpl3, 114822144);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
