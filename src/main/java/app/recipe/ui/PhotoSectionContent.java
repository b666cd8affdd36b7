/*
 * Composable content that draws a floating photo-options card: an outer box whose graphics layer
 * comes from two State values, a padded box, a rounded shadowed card of width 250, and a centered
 * column of clickable rows. The first row dispatches through the view model and the second through
 * the ActionRunner. A third row, drawn only when a photo exists and nothing is loading, runs an
 * ActionLambda built from the photo callbacks, scope and photo state. Each node opened with
 * startReusableNode is closed with endNode in reverse order, so the tree nests box, box, card,
 * column, rows.
 */
package app.recipe.ui;

import app.actions.ActionRunner;
import app.barcode.ComposeUtils;
import app.chart.TextRenderer;
import app.compose.drawing.BackgroundHelpers;
import app.compose.foundation.Arrangements;
import app.compose.foundation.BoxLayout;
import app.compose.foundation.ColumnLayout;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import app.compose.foundation.PaddingModifiers;
import app.compose.foundation.RowLayout;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import app.compose.foundation.SizeModifiers;
import app.compose.graphics.GraphicsLayers;
import app.compose.graphics.TintFilter;
import app.compose.helpers.NodeUpdates;
import androidx.compose.ui.layout.MeasurePolicy;
import app.compose.node.NodeFactory;
import app.compose.node.NodeInitializer;
import app.compose.node.NodeSetter;
import app.compose.node.UiNodeCompanion;
import app.compose.painters.PainterResources;
import androidx.compose.ui.graphics.painter.Painter;
import app.compose.shadow.ShadowModifiers;
import app.compose.shapes.CornerShapes;
import app.draleto.support.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.Alignment;
import app.compose.ui.Alignments;
import app.compose.ui.HorizontalAlignment;
import androidx.compose.ui.Modifier;
import app.compose.ui.ModifierCompanion;
import app.compose.ui.ModifierMaterializer;
import app.compose.ui.VerticalAlignment;
import app.progress.DietLaunchAction;
import app.progress.widgets.DispatchAction;
import app.ui.compose2.ActionLambda;
import modifiers.ClickModifiers;




import theme.AppTextStyles;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.res.StringResources_androidKt;

/**
 * All inputs are final fields set once in the constructor and read on each composition, so
 * changing any of them needs a new instance.
 */
public final class PhotoSectionContent implements Function2 {
    public final State modifier;
    public final State innerModifier;
    public final DietLaunchAction viewModel;
    public final ActionRunner launcher;
    public final boolean hasPhoto;
    public final boolean isLoading;
    /**
     * onTakePhoto, scope, photoState and onRemovePhoto are read only when building the third row's
     * click handler.
     */
    public final Function0 onTakePhoto;
    public final CoroutineScope scope;
    public final MutableState photoState;
    public final Function0 onRemovePhoto;

    public PhotoSectionContent(State modifierState, State innerModifierState, DietLaunchAction appViewModel, ActionRunner fullscreenImageLauncher, boolean hasPhoto, boolean isLoading, Function0 onTakePhoto, CoroutineScope coroutineScope, MutableState mutableState, Function0 onRemovePhoto) {
        this.modifier = modifierState;
        this.innerModifier = innerModifierState;
        this.viewModel = appViewModel;
        this.launcher = fullscreenImageLauncher;
        this.hasPhoto = hasPhoto;
        this.isLoading = isLoading;
        this.onTakePhoto = onTakePhoto;
        this.scope = coroutineScope;
        this.photoState = mutableState;
        this.onRemovePhoto = onRemovePhoto;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerImpl = (Composer) ((Composer) composer);
        // When the changed bits masked with 11 equal 2 and the composer reports skipping, the
        // previous output is kept by jumping to the group end. Otherwise the full tree below is
        // emitted, and every start must be matched by an end.
        if ((((Number) changed).intValue() & 11) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            // The layer block is remembered inside a replace group. It is rebuilt only when either
            // State object differs from the one recorded last time, or when the slot still holds
            // the empty sentinel on first composition. Otherwise the stored instance is reused, so
            // the layer modifier keeps the same function.
            composerImpl.startReplaceGroup(-496235330);
            // The non-short-circuit | makes both changed calls run every time, so the composer
            // records both inputs even when the first one already differs.
            boolean statesChanged = composerImpl.changed(this.modifier) | composerImpl.changed(this.innerModifier);
            Object layerBlock = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (statesChanged || layerBlock == empty) {
                layerBlock = new ScaleAlphaLayerBlock(this.modifier, this.innerModifier, 0);
                composerImpl.updateRememberedValue(layerBlock);
            }
            Function1 layerFunction = (Function1) layerBlock;
            composerImpl.endReplaceGroup();
            Modifier layeredModifier = GraphicsLayers.graphicsLayer(modifierCompanion, layerFunction);
            // All three boxes share TOP_START alignment and the same false flag for their measure
            // policy.
            Alignment alignment = Alignments.TOP_START;
            MeasurePolicy outerPolicy = BoxLayout.measurePolicy(alignment, false);
            // The composite key hash is read before the node starts, so it reflects this node's
            // position. It is narrowed from long to int with Long.hashCode and later stored
            // through SET_KEY_HASH.
            int outerKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap outerLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier outerModifier = ModifierMaterializer.materialize(composerImpl, layeredModifier);
            // One node factory serves every layout node below.
            NodeFactory nodeFactory = UiNodeCompanion.CONSTRUCTOR;
            // Node emission: on first composition (inserting) a new node is created from the
            // factory, otherwise the existing node is reused. Then the measure policy, composition
            // locals, key hash, initializer and materialized modifier are applied in that order.
            // Each later box, column and row repeats this sequence.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeCompanion.SET_MEASURE_POLICY;
            ComposerKt.updateNode(setMeasurePolicy, composerImpl, outerPolicy);
            NodeSetter setLocals = UiNodeCompanion.SET_LOCALS;
            ComposerKt.updateNode(setLocals, composerImpl, outerLocals);
            Integer outerHash = Integer.valueOf(outerKeyHash);
            NodeSetter setKeyHash = UiNodeCompanion.SET_KEY_HASH;
            ComposerKt.updateKeyHash(composerImpl, outerHash, setKeyHash);
            NodeInitializer initNode = UiNodeCompanion.INIT;
            ComposerKt.initNode(composerImpl, initNode);
            NodeSetter setModifier = UiNodeCompanion.SET_MODIFIER;
            ComposerKt.updateNode(setModifier, composerImpl, outerModifier);
            Modifier paddedModifier = PaddingModifiers.padding(modifierCompanion, 5);
            MeasurePolicy paddedPolicy = BoxLayout.measurePolicy(alignment, false);
            int paddedKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap paddedLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier paddedMaterialized = ModifierMaterializer.materialize(composerImpl, paddedModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerKt.updateNode(setMeasurePolicy, composerImpl, paddedPolicy);
            ComposerKt.updateNode(setLocals, composerImpl, paddedLocals);
            // updateKeyHashAndInit receives the key hash, the key-hash setter and the initializer
            // in one call, in place of the separate updateKeyHash and initNode calls used for the
            // outer box.
            NodeUpdates.updateKeyHashAndInit(paddedKeyHash, composerImpl, setKeyHash, composerImpl, initNode);
            ComposerKt.updateNode(setModifier, composerImpl, paddedMaterialized);
            // Card modifier chain: first a shadow with value 4 and a rounded shape of radius 34,
            // then a background in a resource color using the same rounded shape so the fill
            // matches the shadow outline, then a fixed width of 250.
            float cornerRadius = 34;
            Modifier cardModifier = SizeModifiers.width(BackgroundHelpers.background(ShadowModifiers.shadow(modifierCompanion, 4, CornerShapes.rounded(cornerRadius), 0L, 0L, 28), ComposeUtils.resolveColor(composerImpl, 2131099738), CornerShapes.rounded(cornerRadius)), 250);
            MeasurePolicy cardPolicy = BoxLayout.measurePolicy(alignment, false);
            int cardKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap cardLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier cardMaterialized = ModifierMaterializer.materialize(composerImpl, cardModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerKt.updateNode(setMeasurePolicy, composerImpl, cardPolicy);
            ComposerKt.updateNode(setLocals, composerImpl, cardLocals);
            NodeUpdates.updateKeyHashAndInit(cardKeyHash, composerImpl, setKeyHash, composerImpl, initNode);
            ComposerKt.updateNode(setModifier, composerImpl, cardMaterialized);
            // The column takes 0 and 10 as its symmetric padding pair and arranges its children
            // from the top, centered horizontally.
            float verticalPadding = 10;
            Modifier columnModifier = PaddingModifiers.paddingSymmetric(modifierCompanion, 0.0f, verticalPadding, 1);
            HorizontalAlignment centerHorizontally = Alignments.CENTER_HORIZONTALLY;
            ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(Arrangements.TOP, centerHorizontally, composerImpl, 48);
            int columnKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap columnLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ModifierMaterializer.materialize(composerImpl, columnModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerKt.updateNode(setMeasurePolicy, composerImpl, columnPolicy);
            ComposerKt.updateNode(setLocals, composerImpl, columnLocals);
            NodeUpdates.updateKeyHashAndInit(columnKeyHash, composerImpl, setKeyHash, composerImpl, initNode);
            ComposerKt.updateNode(setModifier, composerImpl, columnMaterialized);
            Modifier takePhotoWidth = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0f);
            // The first row's click handler is a DispatchAction over the view model. It is
            // remembered and rebuilt only when the view model instance changes, so recomposition
            // with the same view model reuses the same handler object.
            composerImpl.startReplaceGroup(-737172502);
            DietLaunchAction appViewModel = this.viewModel;
            boolean viewModelChanged = composerImpl.changed(appViewModel);
            Object takePhotoClick = composerImpl.rememberedValue();
            if (viewModelChanged || takePhotoClick == empty) {
                takePhotoClick = new DispatchAction(appViewModel, 20);
                composerImpl.updateRememberedValue(takePhotoClick);
            }
            Function0 takePhotoAction = (Function0) takePhotoClick;
            composerImpl.endReplaceGroup();
            // Clickable is applied after fillMaxWidth and before the horizontal padding, so the
            // touch area covers the padded region as well as the icon and label.
            Modifier takePhotoClickable = ClickModifiers.clickable(takePhotoWidth, takePhotoAction);
            float horizontalPadding = 24;
            Modifier takePhotoRowModifier = PaddingModifiers.paddingSymmetric(takePhotoClickable, horizontalPadding, 0.0f, 2);
            VerticalAlignment centerVertically = Alignments.CENTER_VERTICALLY;
            float itemSpacing = 14;
            // Rows place icon and label 14 apart and center them vertically.
            RowMeasurePolicy takePhotoRowPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(itemSpacing), centerVertically, composerImpl, 54);
            int takePhotoKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap takePhotoLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier takePhotoMaterialized = ModifierMaterializer.materialize(composerImpl, takePhotoRowModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerKt.updateNode(setMeasurePolicy, composerImpl, takePhotoRowPolicy);
            ComposerKt.updateNode(setLocals, composerImpl, takePhotoLocals);
            NodeUpdates.updateKeyHashAndInit(takePhotoKeyHash, composerImpl, setKeyHash, composerImpl, initNode);
            ComposerKt.updateNode(setModifier, composerImpl, takePhotoMaterialized);
            // Icons are sized 20; this icon and its label text are both colored from the same
            // color resource.
            float iconSize = 20;
            Modifier takePhotoIconModifier = SizeModifiers.size(modifierCompanion, iconSize);
            Painter takePhotoIcon = PainterResources.painter(2131232411, composerImpl, 0);
            long takePhotoIconColor = ComposeUtils.resolveColor(composerImpl, 2131099847);
            // The content description "Take photo" is what accessibility services announce for
            // this icon.
            BackgroundHelpers.image(takePhotoIcon, "Take photo", takePhotoIconModifier, null, null, 0.0f, new TintFilter(takePhotoIconColor, 5), composerImpl, 440, 56);
            Modifier takePhotoLabelModifier = PaddingModifiers.paddingSymmetric(modifierCompanion, 0.0f, verticalPadding, 1);
            // The label comes from a string resource looked up through the composer, so it follows
            // the current resource configuration.
            String takePhotoLabel = StringResources_androidKt.stringResource(2132021959, composerImpl, 0);
            TextStyle defaultStyle = TextStyle.DEFAULT;
            TextStyle takePhotoBaseStyle = AppTextStyles.base();
            // Labels start from AppTextStyles.base() and override color, a font size of 17 sp and
            // a line height of 20 sp through TextStyle.copy.
            long takePhotoFontSize = TextUnitKt.getSp(17);
            long takePhotoLineHeight = TextUnitKt.getSp(20);
            TextRenderer.text(takePhotoLabel, takePhotoLabelModifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle.copy(takePhotoBaseStyle, ComposeUtils.resolveColor(composerImpl, 2131099847), takePhotoFontSize, null, null, 0L, null, 0, takePhotoLineHeight, null, null, 16646140), composerImpl, 48, 0, 131068);
            // Closes the first row; the column stays open for the next row.
            composerImpl.endNode();
            Modifier secondRowWidth = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0f);
            // The second row follows the first, but its remembered handler is a DispatchAction
            // over the ActionRunner, keyed on that runner instead of the view model.
            composerImpl.startReplaceGroup(-737126104);
            ActionRunner fullscreenImageLauncher = this.launcher;
            boolean launcherChanged = composerImpl.changed(fullscreenImageLauncher);
            Object secondRowClick = composerImpl.rememberedValue();
            if (launcherChanged || secondRowClick == empty) {
                secondRowClick = new DispatchAction(fullscreenImageLauncher, 21);
                composerImpl.updateRememberedValue(secondRowClick);
            }
            Function0 secondRowAction = (Function0) secondRowClick;
            composerImpl.endReplaceGroup();
            Modifier secondRowModifier = PaddingModifiers.paddingSymmetric(ClickModifiers.clickable(secondRowWidth, secondRowAction), horizontalPadding, 0.0f, 2);
            RowMeasurePolicy secondRowPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(itemSpacing), centerVertically, composerImpl, 54);
            int secondRowKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
            CompositionLocalMap secondRowLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier secondRowMaterialized = ModifierMaterializer.materialize(composerImpl, secondRowModifier);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposerKt.updateNode(setMeasurePolicy, composerImpl, secondRowPolicy);
            ComposerKt.updateNode(setLocals, composerImpl, secondRowLocals);
            NodeUpdates.updateKeyHashAndInit(secondRowKeyHash, composerImpl, setKeyHash, composerImpl, initNode);
            ComposerKt.updateNode(setModifier, composerImpl, secondRowMaterialized);
            // This icon gets an extra padding of 1 inside its size-20 box.
            Modifier secondRowIconModifier = PaddingModifiers.padding(SizeModifiers.size(modifierCompanion, iconSize), 1);
            Painter secondRowIcon = PainterResources.painter(2131232446, composerImpl, 0);
            long secondRowIconColor = ComposeUtils.resolveColor(composerImpl, 2131099847);
            // A null content description leaves this icon without its own accessibility label, so
            // only the text beside it describes the row.
            BackgroundHelpers.image(secondRowIcon, null, secondRowIconModifier, null, null, 0.0f, new TintFilter(secondRowIconColor, 5), composerImpl, 440, 56);
            Modifier secondRowLabelModifier = PaddingModifiers.paddingSymmetric(modifierCompanion, 0.0f, verticalPadding, 1);
            String secondRowLabel = StringResources_androidKt.stringResource(2132017733, composerImpl, 0);
            TextStyle secondRowBaseStyle = AppTextStyles.base();
            long secondRowFontSize = TextUnitKt.getSp(17);
            long secondRowLineHeight = TextUnitKt.getSp(20);
            TextRenderer.text(secondRowLabel, secondRowLabelModifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle.copy(secondRowBaseStyle, ComposeUtils.resolveColor(composerImpl, 2131099847), secondRowFontSize, null, null, 0L, null, 0, secondRowLineHeight, null, null, 16646140), composerImpl, 48, 0, 131068);
            composerImpl.endNode();
            // The optional row sits in its own replace group, so adding or removing it between
            // compositions does not disturb the slot positions of the content that follows.
            composerImpl.startReplaceGroup(-737079797);
            // Example: hasPhoto true with isLoading false draws the row; hasPhoto true with
            // isLoading true, or hasPhoto false, draws nothing here.
            if (this.hasPhoto && !this.isLoading) {
                Modifier removeRowWidth = SizeModifiers.fillMaxWidth(modifierCompanion, 1.0f);
                MutableState photoState = this.photoState;
                Function0 onTakePhoto = this.onTakePhoto;
                CoroutineScope scope = this.scope;
                Function0 onRemovePhoto = this.onRemovePhoto;
                // Unlike the first two rows, this handler is not remembered. A new ActionLambda
                // capturing onTakePhoto, scope, photoState and onRemovePhoto is built on every
                // composition that shows the row, so it always holds this instance's fields.
                Modifier removeRowModifier = PaddingModifiers.paddingSymmetric(ClickModifiers.clickable(removeRowWidth, new ActionLambda(onTakePhoto, scope, photoState, onRemovePhoto, 16)), horizontalPadding, 0.0f, 2);
                RowMeasurePolicy removeRowPolicy = RowLayout.measurePolicy(Arrangements.spacedBy(itemSpacing), centerVertically, composerImpl, 54);
                int removeRowKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                CompositionLocalMap removeRowLocals = composerImpl.getCurrentCompositionLocalMap();
                Modifier removeRowMaterialized = ModifierMaterializer.materialize(composerImpl, removeRowModifier);
                composerImpl.startReusableNode();
                if (composerImpl.getInserting()) {
                    composerImpl.createNode(nodeFactory);
                } else {
                    composerImpl.useNode();
                }
                ComposerKt.updateNode(setMeasurePolicy, composerImpl, removeRowPolicy);
                ComposerKt.updateNode(setLocals, composerImpl, removeRowLocals);
                NodeUpdates.updateKeyHashAndInit(removeRowKeyHash, composerImpl, setKeyHash, composerImpl, initNode);
                ComposerKt.updateNode(setModifier, composerImpl, removeRowMaterialized);
                Modifier removeIconModifier = SizeModifiers.size(modifierCompanion, iconSize);
                Painter removeIcon = PainterResources.painter(2131232418, composerImpl, 0);
                // The remove icon and its label share a color resource that differs from the one
                // used by the first two rows.
                long removeIconColor = ComposeUtils.resolveColor(composerImpl, 2131102035);
                BackgroundHelpers.image(removeIcon, "Remove photo", removeIconModifier, null, null, 0.0f, new TintFilter(removeIconColor, 5), composerImpl, 440, 56);
                Modifier removeLabelModifier = PaddingModifiers.paddingSymmetric(modifierCompanion, 0.0f, verticalPadding, 1);
                String removeLabel = StringResources_androidKt.stringResource(2132021271, composerImpl, 0);
                TextStyle removeBaseStyle = AppTextStyles.base();
                long removeFontSize = TextUnitKt.getSp(17);
                long removeLineHeight = TextUnitKt.getSp(20);
                TextRenderer.text(removeLabel, removeLabelModifier, 0L, null, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle.copy(removeBaseStyle, ComposeUtils.resolveColor(composerImpl, 2131102035), removeFontSize, null, null, 0L, null, 0, removeLineHeight, null, null, 16646140), composerImpl, 48, 0, 131068);
                composerImpl.endNode();
            }
            // The group end follows the optional row on both paths, so the group stays balanced
            // whether or not the row was drawn.
            composerImpl.endReplaceGroup();
            // These four endNode calls close, in order, the column, the card, the padded box and
            // the outer layered box; removing or reordering one would leave the node tree
            // unbalanced.
            composerImpl.endNode();
            composerImpl.endNode();
            composerImpl.endNode();
            composerImpl.endNode();
        }
        return Unit.INSTANCE;
    }
}
