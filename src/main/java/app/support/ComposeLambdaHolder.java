/*
 * Two composable bodies chosen by kind, shared as screenContent (kind 0) and screenAlt (kind 1).
 * Kind 0 emits a padded row that holds a box with a divider and an image, then a spacer and a
 * title text. Any other kind emits a background box that wraps ShowLabel. Every node is built in
 * the same order: read the key hash, the composition locals and the materialized modifier; start a
 * reusable node; create it or reuse it; write the policy, locals, key hash and modifier; emit the
 * children; end the node.
 */
package app.support;

import theme.AppTextStyles;
import app.analytics.AnalyticsLogger;
import app.barcode.ComposeUtils;
import app.billing.screen.AppUtils;
import app.chart.DividerRenderer;
import app.chart.TextRenderer;
import app.graphics.BackgroundHelpers;
import androidx.compose.foundation.layout.BoxMeasurePolicy;
import app.measure.ColorDefaults;
import androidx.compose.ui.layout.ContentScale;
import app.misc.AlignmentHelpers;
import androidx.compose.foundation.layout.Arrangement;
import app.misc.BoxFactory;
import app.misc.LayoutFns;
import app.misc.ModifierFactory;
import app.misc.Placement;
import app.node.ComposeLayoutFactory;
import app.node.NodeConstructor;
import app.paint.BitmapConverter;
import app.paint.ColorValue;
import app.painter.BarIconPainter;
import app.draleto.support.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import app.text.TextStyle2;
import androidx.compose.ui.Alignment;
import app.ui.core.HorizontalAlignment;
import androidx.compose.ui.Modifier;
import app.ui.core.ModifierCompanion;
import app.ui.core.VerticalAlignment;
import app.utils.CoroutineUtils;

import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.ComposedModifierKt;

public final class ComposeLambdaHolder implements Function2 {
    public static final ComposeLambdaHolder screenAlt;
    public static final ComposeLambdaHolder screenContent;
    /**
     * Selects the branch in invoke: 0 builds the row layout, and every other value builds the
     * label box.
     */
    public final int kind;

    static {
        // Both instances are built once when the class loads, and ComposeSingletons wraps each one
        // in a composable lambda.
        ComposeLambdaHolder contentHolder = new ComposeLambdaHolder(0);
        screenContent = contentHolder;
        screenAlt = new ComposeLambdaHolder(1);
    }

    public ComposeLambdaHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Composer composer2 = (Composer)composer;
                // If the changed flags masked with 11 equal 2 and the composer allows skipping,
                // the group is skipped and nothing is emitted. Otherwise the whole row is emitted
                // again.
                if((((Number)changed).intValue() & 11) == 2 && ((Composer)composer2).getSkipping()) {
                    ((Composer)composer2).skipToGroupEnd();
                    return unit;
                }
                VerticalAlignment centerVertically = Alignment.centerVertically;
                ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                // This one spacing value of 10 is used for the row padding, one padding of the
                // box, the spacer width and two paddings of the text.
                float spacing = 10;
                Modifier rowModifier = LayoutFns.padding(modifierCompanion, spacing);
                // The row places its children from the start and centers them vertically.
                Placement rowMeasurePolicy = AlignmentHelpers.rowMeasurePolicy(Arrangement.start, centerVertically, composer2, 48);
                // The key hash, locals and materialized modifier are read before the node starts,
                // then written into it once it has been created or reused.
                int rowKeyHash = Long.hashCode(((Composer)composer2).getCompositeKeyHashCode());
                CompositionLocalMap rowLocalMap = ((Composer)composer2).getCurrentCompositionLocalMap();
                Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer2, rowModifier);
                NodeConstructor constructor = ComposeLayoutFactory.constructor;
                ((Composer)composer2).startReusableNode();
                // During insertion a new node is made from the shared constructor. On
                // recomposition the existing node at this position is reused.
                if(((Composer)composer2).getInserting()) {
                    ((Composer)composer2).createNode(constructor);
                }
                else {
                    ((Composer)composer2).useNode();
                }
                // These setters write into the node just created or reused. The box below does the
                // same, except that AnalyticsLogger.setKeyHashAndApply joins the key-hash and
                // deferred-apply steps in one call.
                ComposerKt.set(ComposeLayoutFactory.setMeasurePolicy, composer2, rowMeasurePolicy);
                ComposerKt.set(ComposeLayoutFactory.setCompositionLocals, composer2, rowLocalMap);
                Integer rowKeyHashValue = rowKeyHash;
                ComposerKt.setKeyHash(composer2, rowKeyHashValue, ComposeLayoutFactory.setCompositeKeyHash);
                ComposerKt.applyDeferred(composer2, ComposeLayoutFactory.applyOnDeferred);
                ComposerKt.set(ComposeLayoutFactory.setModifier, composer2, rowMaterialized);
                HorizontalAlignment center = Alignment.center;
                // The box modifier chains a padding of spacing and then a size of 100. The box
                // policy aligns its children by center.
                Modifier boxModifier = ModifierFactory.size(LayoutFns.paddingDefault(modifierCompanion, 0f, spacing, 0f, 0f, 13), 100);
                BoxMeasurePolicy boxMeasurePolicy = BoxFactory.boxMeasurePolicy(center, false);
                int boxKeyHash = Long.hashCode(((Composer)composer2).getCompositeKeyHashCode());
                CompositionLocalMap boxLocalMap = ((Composer)composer2).getCurrentCompositionLocalMap();
                Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer2, boxModifier);
                ((Composer)composer2).startReusableNode();
                if(((Composer)composer2).getInserting()) {
                    ((Composer)composer2).createNode(constructor);
                }
                else {
                    ((Composer)composer2).useNode();
                }
                ComposerKt.set(ComposeLayoutFactory.setMeasurePolicy, composer2, boxMeasurePolicy);
                ComposerKt.set(ComposeLayoutFactory.setCompositionLocals, composer2, boxLocalMap);
                AnalyticsLogger.setKeyHashAndApply(boxKeyHash, composer2, ComposeLayoutFactory.setCompositeKeyHash, composer2, ComposeLayoutFactory.applyOnDeferred);
                ComposerKt.set(ComposeLayoutFactory.setModifier, composer2, boxMaterialized);
                // The divider at size 65 is emitted first and the image at size 60 second, so both
                // are children of the box in that order.
                DividerRenderer.draw(ModifierFactory.size(modifierCompanion, 65), ComposeUtils.resolveColor(composer2, 2131099847), 3, 0L, 0, 0f, composer2, 390, 56);
                BarIconPainter painter = CoroutineUtils.loadPainter(2131232232, composer2, 0);
                ContentScale contentScale = ColorDefaults.defaultScale;
                BackgroundHelpers.image(painter, null, ModifierFactory.size(modifierCompanion, 60), null, contentScale, 0f, null, composer2, 25016, 104);
                ((Composer)composer2).endNode();
                // The spacer puts spacing-wide room between the box and the title.
                SpacerKt.Spacer(ModifierFactory.width(modifierCompanion, spacing), composer2, 0);
                // The title is read from string resources through the composer, so it follows the
                // current configuration.
                String title = StringResources_androidKt.stringResource(2132017532, composer2, 0);
                // The text width is limited to 154 before padding is added on two sides with
                // spacing.
                Modifier textModifier = LayoutFns.paddingDefault(ModifierFactory.maxWidth(modifierCompanion, 154), spacing, 0f, spacing, 25, 2);
                TextStyle2 defaultStyle = TextStyle2.DEFAULT;
                TextStyle2 baseStyle = AppTextStyles.bodyStyle();
                long fontSize = TextUnitKt.getSp(18);
                long lineHeight = TextUnitKt.getSp(20);
                // Copies the body style and sets the color resolved from the same resource as the
                // divider, a font size of 18 sp and a line height of 20 sp.
                TextStyle2 textStyle = TextStyle2.copy(baseStyle, ComposeUtils.resolveColor(composer2, 2131099847), fontSize, null, null, 0L, null, 3, lineHeight, null, null, 16613372);
                // Draws the title with the padded modifier and the copied style.
                TextRenderer.draw(title, textModifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 2, 0, null, textStyle, composer2, 48, 24576, 114684);
                ((Composer)composer2).endNode();
                return unit;
            }
            // Every kind other than 0 reaches this branch, including screenAlt's kind of 1.
            default: {
                Composer composer3 = (Composer)composer;
                if((((Number)changed).intValue() & 11) == 2 && ((Composer)composer3).getSkipping()) {
                    ((Composer)composer3).skipToGroupEnd();
                    return unit;
                }
                HorizontalAlignment center = Alignment.center;
                // The box background uses the default color and shape, and the box centers its
                // content.
                Modifier backgroundModifier = BackgroundHelpers.background(ModifierCompanion.INSTANCE, ColorValue.defaultColor, BitmapConverter.defaultShape);
                BoxMeasurePolicy boxMeasurePolicy = BoxFactory.boxMeasurePolicy(center, false);
                int keyHash = Long.hashCode(((Composer)composer3).getCompositeKeyHashCode());
                CompositionLocalMap localMap = ((Composer)composer3).getCurrentCompositionLocalMap();
                Modifier materialized = ComposedModifierKt.materializeModifier(composer3, backgroundModifier);
                NodeConstructor constructor = ComposeLayoutFactory.constructor;
                ((Composer)composer3).startReusableNode();
                if(((Composer)composer3).getInserting()) {
                    ((Composer)composer3).createNode(constructor);
                }
                else {
                    ((Composer)composer3).useNode();
                }
                ComposerKt.set(ComposeLayoutFactory.setMeasurePolicy, composer3, boxMeasurePolicy);
                ComposerKt.set(ComposeLayoutFactory.setCompositionLocals, composer3, localMap);
                ComposerKt.setKeyHash(composer3, keyHash, ComposeLayoutFactory.setCompositeKeyHash);
                ComposerKt.applyDeferred(composer3, ComposeLayoutFactory.applyOnDeferred);
                ComposerKt.set(ComposeLayoutFactory.setModifier, composer3, materialized);
                // ShowLabel receives a null modifier and is the only child of the box.
                AppUtils.ShowLabel(null, composer3, 0);
                ((Composer)composer3).endNode();
                return unit;
            }
        }
    }
}
