/*
 * Composable body for one food item card, called with a Composer and change flags. It remembers
 * three states, an alpha float, a favoriteVisible flag and a forced-favorite flag, and animates a
 * Lottie composition from favoriteState with the forced flag as its Boolean input. The value in
 * progressState picks the square colors and, at exactly 1.0, marks the item complete. It then
 * emits nested layout nodes by hand: a header row, unless hideHeader is set, holding the favorite
 * square, an optional bookmark square and the edit control, then a footer whose content gets the
 * title and progressState. loading adds shimmer to the squares and goes into every click action.
 */
package app.food.screen;

import utils.ViewUtils;
import android.content.Context;
import android.util.Log;

import animation.FlowBuilder;
import animation.FlowOps;
import animation.FlowSource;
import animation.ListItemScaffold;
import animspec.AnimationSpecs;
import animspec.ValueCallback;
import app.barcode.ComposeUtils;
import app.control.ViewModelUtils;
import app.focus.FocusHelper;
import app.nutrition.progress.CommonHelpers;
import app.observers.AnalyticsLogger;
import app.progress.actions.AccountScreenActions;
import app.progress.chart.FooterHeightUtils;
import app.ui.animation2.LottieComposition;
import app.ui.compose.ComposeLambdaWrapper;
import app.ui.compose.ConditionalAction;
import app.ui.compose2.ContextActionLambda;
import navigation.NavigationHelper;
import com.dalrivo.technologies.Draleto.refactor.core.bases.BaseUtils;
import com.dalrivo.technologies.Draleto.refactor.core.bases.ShimmerLoadingArticleKt;
import foundation.BackgroundHelpers;
import graphics.ColorValue;
import graphics.TintFilter;
import app.misc.AlignmentHelpers;
import androidx.compose.foundation.layout.Arrangement;
import layout.BoxHelpers;
import app.misc.ColumnDefaults;
import app.misc.LayoutFns;
import app.misc.ModifierFactory;
import app.misc.Placement;
import app.misc.RememberBoxKt;
import layout.RowPlacement;
import androidx.compose.foundation.layout.RowScope;
import layout.VerticalArrangement;
import lottie.FavoriteState;
import lottie.LottieAnimationState;
import meal.insert.MealInsertFunction;
import measure.BoxMeasurePolicy2;
import node.ApplierKey;
import node.ComposeLayoutFactory;
import node.NodeKey;
import node.NodeKeyFn;
import androidx.compose.ui.graphics.painter.Painter;
import resources.CoroutineUtils;
import app.draleto.support.ComposerKt;
import shapes.DpConverter;
import androidx.compose.ui.Alignment;
import ui.BoxAlignment;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import ui.HorizontalAlignment;
import ui.Modifier2;
import ui.ModifierCompanion;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.ComposedModifierKt;

public final class FoodItemContent2 implements Function2 {
    public final String title;
    /**
     * When non-null, each composition copies it into the forced-favorite state, resets
     * favoriteVisible and calls onForceFavorite with null; null leaves both states alone.
     */
    public final Boolean forceFavorite;
    /**
     * Long-click callback for the bookmark square, wrapped in a remembered ConditionalAction
     * together with loading.
     */
    public final Function0 onLongClick;
    public final Function1 onSelect;
    /**
     * Holds a Number read as a float; only exactly 1.0 counts as complete, which switches the
     * square background color, sets the border tint to Unspecified and is handed to the footer's
     * show call.
     */
    public final MutableState progressState;
    public final Context context;
    /**
     * Captured in the remembered edit action together with loading and both square colors.
     */
    public final Function1 onEdit;
    /**
     * Checked only for the bookmark square: when set, the bookmark is left out, but the 10-wide
     * gap and the edit control still show.
     */
    public final boolean hideActions;
    /**
     * When set, the whole header row is skipped (favorite box, bookmark, edit control and the
     * trailing 14 spacer), and only the footer renders.
     */
    public final boolean hideHeader;
    public final boolean loading;
    /**
     * Supplies the Lottie composition and is also passed to the favorite content lambda.
     */
    public final FavoriteState favoriteState;
    /**
     * Called with null during any composition in which forceFavorite is non-null.
     */
    public final Function1 onForceFavorite;
    /**
     * Despite its name, this flag removes the bookmark square, the gap and the edit control inside
     * the header row, not the bottom title section.
     */
    public final boolean hideFooter;
    /**
     * onClick and onSelect are used only by AccountScreenActions, the favorite square's click
     * action.
     */
    public final Function0 onClick;
    /**
     * Removes the favorite box with its clickable square, and also the bookmark square.
     */
    public final boolean hideDetails;

    public FoodItemContent2(Boolean forceFavorite, FavoriteState favoriteState, Function1 onForceFavorite, MutableState progressState, boolean hideHeader, boolean hideDetails, boolean hideFooter, boolean hideActions, boolean loading, Function0 onLongClick, Function1 onEdit, Context context, Function0 onClick, Function1 onSelect, String title) {
        this.forceFavorite = forceFavorite;
        this.favoriteState = favoriteState;
        this.onForceFavorite = onForceFavorite;
        this.progressState = progressState;
        this.hideHeader = hideHeader;
        this.hideDetails = hideDetails;
        this.hideFooter = hideFooter;
        this.hideActions = hideActions;
        this.loading = loading;
        this.onLongClick = onLongClick;
        this.onEdit = onEdit;
        this.context = context;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.title = title;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        Composer composer;
        composer = (Composer) o1;
        int skipCheckFlag = ((Number) o2).intValue();
        // When the masked change bits equal 2 (nothing changed) and the composer is skipping, the
        // whole card is skipped and the previous output is kept.
        if ((skipCheckFlag & 11) == 2 && ((Composer) composer).getSkipping()) {
            ((Composer) composer).skipToGroupEnd();
        } else {
            ((Composer) composer).startReplaceableGroup(-2039105564);
            // Remembered slots are positional, so these three reads must run in the same order on
            // every composition, or each would pick up another slot's value.
            Object remembered = ((Composer) composer).rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // On the first composition the slot holds the empty sentinel, so a float state
            // starting at 0 is created; later compositions get the same state object back.
            MutableFloatState alphaAnim = (MutableFloatState) (remembered == empty
                    ? NavigationHelper.rememberFloatState(0.0F, (Composer) composer)
                    : remembered);
            // The slot value is compared against the same empty sentinel, and a fresh slot
            // receives a false Boolean state that is stored back with updateRememberedValue.
            Object favoriteVisible = FooterHeightUtils.rememberKeyed(
                    (Composer) composer,
                    false,
                    -2039103102
            );
            if (favoriteVisible == empty) {
                // structuralEqualityPolicy makes writing an equal Boolean a no-op for
                // recomposition.
                favoriteVisible = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                ((Composer) composer).updateRememberedValue(favoriteVisible);
            }
            MutableState favoriteVisibleState = (MutableState) favoriteVisible;
            Object forceFavoriteValue = FooterHeightUtils.rememberKeyed(
                    (Composer) composer,
                    false,
                    -2039100538
            );
            if (forceFavoriteValue == empty) {
                forceFavoriteValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                ((Composer) composer).updateRememberedValue(forceFavoriteValue);
            }
            MutableState forceFavoriteState = (MutableState) forceFavoriteValue;
            ((Composer) composer).endReplaceableGroup();

            // The animation's value later becomes the alpha, but only while favoriteVisible is
            // true.
            LottieAnimationState lottie = ViewModelUtils.animateLottieAsState(
                    (LottieComposition) this.favoriteState.getValue(),
                    (Boolean) forceFavoriteState.getValue(),
                    1,
                    (Composer) composer,
                    956
            );

            Boolean force = this.forceFavorite;
            // Resetting favoriteVisible to false makes alpha below come from the forced flag (1 or
            // 0) and not from the animation progress.
            if (force != null) {
                Log.d("forceShowFavoriteLottie", "force");
                this.onForceFavorite.invoke(null);
                forceFavoriteState.setValue(force);
                favoriteVisibleState.setValue(Boolean.FALSE);
            }
            float alpha;
            // Example: favoriteVisible false with the forced flag true gives 1.0, both false give
            // 0.0, and favoriteVisible true with the animation at 0.4 gives 0.4.
            if (!((Boolean) favoriteVisibleState.getValue()).booleanValue()) {
                if (((Boolean) forceFavoriteState.getValue()).booleanValue()) {
                    alpha = 1.0F;
                } else {
                    alpha = 0.0F;
                }
            } else {
                alpha = ((Number) lottie.getValue()).floatValue();
            }
            // alphaAnim is remembered, so this write reaches the favorite content lambda that
            // receives the same state below.
            alphaAnim.setFloatValue(alpha);

            int groupKey;
            int colorRes;
            // Exact float comparison: a progress of 0.999 takes the second branch, and only 1.0
            // takes the first.
            if (((Number) this.progressState.getValue()).floatValue() == 1.0F) {
                groupKey = -2039072160;
                colorRes = 2131099993;
            } else {
                groupKey = -2039069929;
                colorRes = 2131099992;
            }
            // Each branch passes its own group key with its color resource, so switching between
            // complete and incomplete swaps groups. Although the variable is named as a border
            // color, it fills the background of both squares.
            long iconBorderColor = FooterHeightUtils.colorResource(
                    (Composer) composer,
                    groupKey,
                    colorRes,
                    (Composer) composer,
                    false
            );

            ((Composer) composer).startReplaceableGroup(-2039066775);
            long iconTint;
            // The replaceable group is needed because resolveColor, a composable call, runs only
            // on the incomplete branch. Complete items get Unspecified, which then serves as the
            // squares' border color.
            if (((Number) this.progressState.getValue()).floatValue() == 1.0F) {
                iconTint = ColorValue.Unspecified;
            } else {
                iconTint = ComposeUtils.resolveColor((Composer) composer, 2131100035);
            }
            ((Composer) composer).endReplaceableGroup();

            // The bare Modifier companion starts every modifier chain below and is used unchanged
            // for the two outer boxes and the column node.
            ModifierCompanion outerModifier = ModifierCompanion.INSTANCE;
            BoxAlignment boxAlign = Alignment.boxAlignment;
            // Box measure policy aligned with boxAlign; the inner box and the favorite box each
            // build their own with the same arguments.
            BoxMeasurePolicy2 boxPolicy = BoxHelpers.boxMeasurePolicy(boxAlign, false);

            // Each node records the composer's position hash, its composition locals and its
            // resolved modifier, all read just before startNode so they belong to that node's
            // position.
            int hash = Long.hashCode(((Composer) composer).getCompositeKeyHashCode());
            CompositionLocalMap localMap = ((Composer) composer).getCurrentCompositionLocalMap();
            // materializeModifier turns composed modifier elements into concrete ones using the
            // current locals.
            Modifier2 resolved = ComposedModifierKt.materializeModifier((Composer) composer, outerModifier);

            // This node factory key and the setter keys below are shared by every layout node this
            // method emits.
            ApplierKey applier = ComposeLayoutFactory.constructorKey;
            ((Composer) composer).startNode();
            // The first composition creates the node; later passes reuse the existing node, and
            // the setters that follow update it in place.
            if (((Composer) composer).getInserting()) {
                ((Composer) composer).createNode(applier);
            } else {
                ((Composer) composer).useNode();
            }

            // Outer box
            NodeKey boxSetMeasure = ComposeLayoutFactory.setMeasurePolicy;
            // Setters follow Compose's layout emission order: measure policy, then locals, then
            // the key hash and update step, then the modifier.
            ComposerKt.set(boxSetMeasure, (Composer) composer, boxPolicy);
            NodeKey boxSetLocals = ComposeLayoutFactory.setResolvedLocals;
            ComposerKt.set(boxSetLocals, (Composer) composer, localMap);
            NodeKey boxSetHash = ComposeLayoutFactory.setCompositeKey;
            ComposerKt.setInt((Composer) composer, hash, boxSetHash);
            NodeKeyFn boxUpdateNode = ComposeLayoutFactory.updateNode;
            ComposerKt.updateNode((Composer) composer, boxUpdateNode);
            NodeKey boxSetModifier = ComposeLayoutFactory.setModifier;
            ComposerKt.set(boxSetModifier, (Composer) composer, resolved);

            // Inner box
            BoxMeasurePolicy2 layer2Policy = BoxHelpers.boxMeasurePolicy(boxAlign, false);
            int layer2Hash = Long.hashCode(((Composer) composer).getCompositeKeyHashCode());
            CompositionLocalMap layer2Locals = ((Composer) composer).getCurrentCompositionLocalMap();
            Modifier2 layer2Modifier = ComposedModifierKt.materializeModifier((Composer) composer, outerModifier);
            ((Composer) composer).startNode();
            if (((Composer) composer).getInserting()) {
                ((Composer) composer).createNode(applier);
            } else {
                ((Composer) composer).useNode();
            }
            ComposerKt.set(boxSetMeasure, (Composer) composer, layer2Policy);
            ComposerKt.set(boxSetLocals, (Composer) composer, layer2Locals);
            // setupNode receives the hash, the composite key setter and the update function that
            // the outer box applied one by one with setInt and updateNode.
            AnalyticsLogger.setupNode(layer2Hash, (Composer) composer, boxSetHash, (Composer) composer, boxUpdateNode);
            ComposerKt.set(boxSetModifier, (Composer) composer, layer2Modifier);

            RowScope rowScope2 = RowScope.Instance;
            VerticalArrangement rowArrangement2 = Arrangement.columnArrangement;
            HorizontalAlignment rowAlignment2 = Alignment.columnAlignment;
            // The measure policy is built from a vertical arrangement and a horizontal alignment,
            // so this node stacks its children from top to bottom.
            Placement rowMeasure = AlignmentHelpers.rowMeasure(rowArrangement2, rowAlignment2, (Composer) composer, 0);

            int rowHash = Long.hashCode(((Composer) composer).getCompositeKeyHashCode());
            CompositionLocalMap rowLocals = ((Composer) composer).getCurrentCompositionLocalMap();
            Modifier2 rowModifier = ComposedModifierKt.materializeModifier((Composer) composer, outerModifier);

            ((Composer) composer).startNode();
            if (((Composer) composer).getInserting()) {
                ((Composer) composer).createNode(applier);
            } else {
                ((Composer) composer).useNode();
            }

            ComposerKt.set(boxSetMeasure, (Composer) composer, rowMeasure);
            ComposerKt.set(boxSetLocals, (Composer) composer, rowLocals);
            AnalyticsLogger.setupNode(rowHash, (Composer) composer, boxSetHash, (Composer) composer, boxUpdateNode);
            ComposerKt.set(boxSetModifier, (Composer) composer, rowModifier);

            // A spacer of height 100 comes first in the column, above the content.
            SpacerKt.Spacer(ModifierFactory.height(outerModifier, 100), (Composer) composer, 0);

            CommonHelpers.applyFloatState(outerModifier, 30, (Composer) composer, true);
            // The content node is aligned with contentAlignment and takes weight 10 in its parent.
            Modifier2 contentRowModifier = rowScope2.align(outerModifier, Alignment.contentAlignment);
            Modifier2 contentWeightModifier = ComposableLambdaKt.weight(contentRowModifier, 10.0F);

            Placement contentRowMeasure = AlignmentHelpers.rowMeasure(rowArrangement2, rowAlignment2, (Composer) composer, 0);
            int contentRowHash = Long.hashCode(((Composer) composer).getCompositeKeyHashCode());
            CompositionLocalMap contentRowLocals = ((Composer) composer).getCurrentCompositionLocalMap();
            Modifier2 contentRowWeightModifier = ComposedModifierKt.materializeModifier((Composer) composer, contentWeightModifier);

            ((Composer) composer).startNode();
            if (((Composer) composer).getInserting()) {
                ((Composer) composer).createNode(applier);
            } else {
                ((Composer) composer).useNode();
            }

            ComposerKt.set(boxSetMeasure, (Composer) composer, contentRowMeasure);
            ComposerKt.set(boxSetLocals, (Composer) composer, contentRowLocals);
            AnalyticsLogger.setupNode(contentRowHash, (Composer) composer, boxSetHash, (Composer) composer, boxUpdateNode);
            ComposerKt.set(boxSetModifier, (Composer) composer, contentRowWeightModifier);

            ColumnDefaults columnDefaults2 = ColumnDefaults.INSTANCE;
            BaseUtils.applyModifierWithInt(outerModifier, 12, (Composer) composer, -866455032);

            // Action row: favorite toggle, bookmark button and the edit content
            if (!this.hideHeader) {
                // A full fraction of 1.0 plus weight 1 with fill set to true lets the header row
                // take the leftover space of its parent.
                Modifier2 central_box_modifier = ModifierFactory.fill(outerModifier, 1.0F);
                Modifier2 central_box_weight = columnDefaults2.columnWeight(central_box_modifier, 1.0F, true);

                // Horizontal arrangement, so the favorite box, the bookmark square and the edit
                // control sit side by side.
                RowPlacement boxMeasure = RememberBoxKt.rememberBox(
                        Arrangement.rowArrangement,
                        Alignment.rowAlignment,
                        (Composer) composer,
                        48
                );

                int centralBoxHash = Long.hashCode(((Composer) composer).getCompositeKeyHashCode());
                CompositionLocalMap centralBoxLocals = ((Composer) composer).getCurrentCompositionLocalMap();
                Modifier2 centralBoxWeightModifier = ComposedModifierKt.materializeModifier((Composer) composer, central_box_weight);

                ((Composer) composer).startNode();
                if (((Composer) composer).getInserting()) {
                    ((Composer) composer).createNode(applier);
                } else {
                    ((Composer) composer).useNode();
                }

                ComposerKt.set(boxSetMeasure, (Composer) composer, boxMeasure);
                ComposerKt.set(boxSetLocals, (Composer) composer, centralBoxLocals);
                AnalyticsLogger.setupNode(centralBoxHash, (Composer) composer, boxSetHash, (Composer) composer, boxUpdateNode);
                ComposerKt.set(boxSetModifier, (Composer) composer, centralBoxWeightModifier);

                ((Composer) composer).startReplaceableGroup(625631473);
                // The replaceable group around this branch keeps slot positions stable when
                // hideDetails flips.
                if (!this.hideDetails) {
                    // Shared size: both the favorite box and the clickable square inside it use
                    // 36.
                    float iconSize = 36;
                    Modifier2 favoriteIconModifier = ModifierFactory.size(
                            outerModifier,
                            iconSize
                    );

                    BoxMeasurePolicy2 centerLayoutPolicy = BoxHelpers.boxMeasurePolicy(
                            boxAlign,
                            false
                    );

                    int centerLayoutHash = Long.hashCode(((Composer) composer).getCompositeKeyHashCode());
                    CompositionLocalMap centerLayoutLocals = ((Composer) composer).getCurrentCompositionLocalMap();
                    Modifier2 centerLayoutModifier = ComposedModifierKt.materializeModifier((Composer) composer, favoriteIconModifier);

                    ((Composer) composer).startNode();
                    if (((Composer) composer).getInserting()) {
                        ((Composer) composer).createNode(applier);
                    } else {
                        ((Composer) composer).useNode();
                    }

                    ComposerKt.set(boxSetMeasure, (Composer) composer, centerLayoutPolicy);
                    ComposerKt.set(boxSetLocals, (Composer) composer, centerLayoutLocals);
                    AnalyticsLogger.setupNode(centerLayoutHash, (Composer) composer, boxSetHash, (Composer) composer, boxUpdateNode);
                    ComposerKt.set(boxSetModifier, (Composer) composer, centerLayoutModifier);

                    // Weight 5 for the favorite animation's node inside the 36 box.
                    Modifier2 top_left_padding = ComposableLambdaKt.weight(outerModifier, 5.0F);

                    Placement top_left_row = AlignmentHelpers.rowMeasure(
                            rowArrangement2,
                            rowAlignment2,
                            (Composer) composer,
                            0
                    );

                    int centralBoxHash2 = Long.hashCode(((Composer) composer).getCompositeKeyHashCode());
                    CompositionLocalMap centralBoxLocals2 = ((Composer) composer).getCurrentCompositionLocalMap();
                    Modifier2 centralBoxWeightModifier2 = ComposedModifierKt.materializeModifier((Composer) composer, top_left_padding);

                    ((Composer) composer).startNode();
                    if (((Composer) composer).getInserting()) {
                        ((Composer) composer).createNode(applier);
                    } else {
                        ((Composer) composer).useNode();
                    }

                    ComposerKt.set(boxSetMeasure, (Composer) composer, top_left_row);
                    ComposerKt.set(boxSetLocals, (Composer) composer, centralBoxLocals2);
                    AnalyticsLogger.setupNode(centralBoxHash2, (Composer) composer, boxSetHash, (Composer) composer, boxUpdateNode);
                    ComposerKt.set(boxSetModifier, (Composer) composer, centralBoxWeightModifier2);

                    // Shows the favorite content lambda, which receives favoriteState and
                    // alphaAnim, with the forced flag as its Boolean input. It passes
                    // FlowBuilder.NONE and a default source where the footer call passes keyframed
                    // ones, and rememberComposableLambda keeps one lambda instance across
                    // compositions.
                    ListItemScaffold.show(
                            columnDefaults2,
                            (Boolean) forceFavoriteState.getValue(),
                            null,
                            FlowBuilder.NONE,
                            FlowOps.defaultSource(null, 3),
                            null,
                            androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1561536423, true, new CountCaloriesTutorialResumeBinding(this.favoriteState, alphaAnim, 0), (Composer) composer, 54),
                            (Composer) composer,
                            1597446,
                            18
                    );

                    ((Composer) composer).endNode();

                    ((Composer) composer).startReplaceableGroup(-826955885);
                    // The clickable square has the same size as its box and gets a shimmer while
                    // loading; that conditional composable call sits in its own replaceable group.
                    Modifier2 iconContainer = ModifierFactory.size(
                            outerModifier,
                            iconSize
                    );
                    if (this.loading) {
                        iconContainer = iconContainer.then(ShimmerLoadingArticleKt.shimmerForegroundEffect(
                                outerModifier,
                                DpConverter.Instance,
                                null,
                                (Composer) composer,
                                0,
                                2
                        ));
                    }
                    ((Composer) composer).endReplaceableGroup();

                    // Modifier order: size, then optional shimmer, background fill, a 1-wide
                    // border, padding of 9, and the click handler last.
                    Modifier2 paddedIconContainer = BackgroundHelpers.background(
                            iconContainer,
                            iconBorderColor,
                            DpConverter.Instance
                    );

                    paddedIconContainer = BackgroundHelpers.border(
                            paddedIconContainer,
                            1,
                            iconTint,
                            DpConverter.Instance
                    );

                    paddedIconContainer = LayoutFns.padding(
                            paddedIconContainer,
                            9
                    );

                    // AccountScreenActions receives the forced-favorite and favoriteVisible
                    // states, which decide alpha above, together with loading, context, onClick
                    // and onSelect.
                    paddedIconContainer = ViewUtils.clickable(
                            paddedIconContainer,
                            new AccountScreenActions(
                                    this.loading,
                                    this.context,
                                    this.onClick,
                                    forceFavoriteState,
                                    this.onSelect,
                                    favoriteVisibleState
                            )
                    );

                    Painter heartIcon = CoroutineUtils.painterResource(
                            2131233539,
                            (Composer) composer,
                            0
                    );

                    // Empty content description and no tint filter; the trailing ints are this
                    // call's change and default bit masks.
                    BackgroundHelpers.icon(
                            heartIcon,
                            "",
                            paddedIconContainer,
                            null,
                            null,
                            0.0F,
                            null,
                            (Composer) composer,
                            56,
                            120
                    );

                    ((Composer) composer).endNode();
                }
                ((Composer) composer).endReplaceableGroup();

                ((Composer) composer).startReplaceableGroup(625739562);
                if (!this.hideFooter) {
                    ((Composer) composer).startReplaceableGroup(625739405);
                    // hideHeader is already false at this point, so the bookmark shows only when
                    // neither hideDetails nor hideActions is set.
                    if (!this.hideHeader && !this.hideDetails && !this.hideActions) {
                        AnalyticsLogger.spacerThenGroup(
                                outerModifier,
                                7,
                                (Composer) composer,
                                625750228
                        );

                        // The same 36 square as the favorite one, but with padding of 10 and a
                        // tinted painter.
                        Modifier2 orangeSquareBase = ModifierFactory.size(
                                outerModifier,
                                36
                        );

                        if (this.loading) {
                            orangeSquareBase = orangeSquareBase.then(ShimmerLoadingArticleKt.shimmerForegroundEffect(
                                    outerModifier,
                                    DpConverter.Instance,
                                    null,
                                    (Composer) composer,
                                    0,
                                    2
                            ));
                        }
                        ((Composer) composer).endReplaceableGroup();

                        Modifier2 orangeSquareWithColor = BackgroundHelpers.background(
                                orangeSquareBase,
                                iconBorderColor,
                                DpConverter.Instance
                        );

                        orangeSquareWithColor = BackgroundHelpers.border(
                                orangeSquareWithColor,
                                1,
                                iconTint,
                                DpConverter.Instance
                        );

                        orangeSquareWithColor = LayoutFns.padding(
                                orangeSquareWithColor,
                                10
                        );

                        ((Composer) composer).startReplaceableGroup(625769187);
                        Function0 longClick = this.onLongClick;
                        // The code uses | and not ||, so both changed() calls always run. Each
                        // call consumes a composer slot, and skipping one would shift every slot
                        // read after it.
                        boolean changed2 = (((Composer) composer).changed(this.loading)) | (((Composer) composer).changed(longClick));
                        Object longClickHolder = ((Composer) composer).rememberedValue();
                        // The action is rebuilt only on the first composition or when loading or
                        // onLongClick changed; otherwise the remembered instance is reused, which
                        // keeps the click modifier's input stable.
                        if (changed2 || longClickHolder == empty) {
                            longClickHolder = new ConditionalAction(this.loading, longClick, 5);
                            ((Composer) composer).updateRememberedValue(longClickHolder);
                        }
                        Function0 longClickAction = (Function0) longClickHolder;
                        ((Composer) composer).endReplaceableGroup();

                        // The remembered action goes through debounceClick with 1000L, the same
                        // interval ShimmerFavoriteIcon uses.
                        Modifier2 contentWithTooltip = ViewUtils.debounceClick(
                                orangeSquareWithColor,
                                1000L,
                                longClickAction
                        );

                        Painter bookmarkIcon = CoroutineUtils.painterResource(
                                2131232893,
                                (Composer) composer,
                                0
                        );

                        // This resolved color tints the bookmark painter through a TintFilter,
                        // while the favorite square's painter gets no filter.
                        long bookmarkTint = ComposeUtils.resolveColor((Composer) composer, 2131099951);

                        BackgroundHelpers.icon(
                                bookmarkIcon,
                                "",
                                contentWithTooltip,
                                null,
                                null,
                                0.0F,
                                new TintFilter(bookmarkTint, 5),
                                (Composer) composer,
                                56,
                                56
                        );
                    }
                    ((Composer) composer).endReplaceableGroup();

                    // A 10-wide gap before the edit control, shown whether or not the bookmark is.
                    SpacerKt.Spacer(ModifierFactory.width(outerModifier, 10), (Composer) composer, 0);

                    ContextActionLambda actionLambda = new ContextActionLambda(this.context, 3);
                    ((Composer) composer).startReplaceableGroup(625803962);
                    // Keys for the remembered edit action are loading, both square colors and
                    // onEdit, all checked with | for the same slot reason as the long-click
                    // action.
                    boolean changed = (((Composer) composer).changed(this.loading)) | (((Composer) composer).changed(iconBorderColor)) | (((Composer) composer).changed(iconTint));
                    Function1 debouncedClickAction = this.onEdit;
                    boolean changedWithEdit = changed | ((Composer) composer).changed(debouncedClickAction);
                    Object editHolder = ((Composer) composer).rememberedValue();
                    // Because the action also carries both colors, a change in completion, which
                    // switches those colors, rebuilds it.
                    if (changedWithEdit || editHolder == empty) {
                        editHolder = new CountCaloriesTutorialResumeBinding2(this.loading, iconBorderColor, iconTint, debouncedClickAction);
                        ((Composer) composer).updateRememberedValue(editHolder);
                    }
                    Function1 editAction = (Function1) editHolder;
                    ((Composer) composer).endReplaceableGroup();

                    // FocusHelper.bind receives the context action of kind 3 and the remembered
                    // edit lambda.
                    FocusHelper.bind(actionLambda, null, editAction, (Composer) composer, 0, 2);
                }
                ((Composer) composer).endReplaceableGroup();
                // The 14 spacer ends the header row and is emitted whenever the header shows, even
                // when hideFooter drops the controls before it.
                AnalyticsLogger.spacerWithFlag(outerModifier, 14, (Composer) composer, true);
            }
            ((Composer) composer).endReplaceableGroup();

            ((Composer) composer).endNode();

            // The footer node is aligned with footerAlignment and takes weight 1.
            Modifier2 spacerModifier = rowScope2.align(outerModifier, Alignment.footerAlignment);

            Modifier2 layer1SpacerWeight = ComposableLambdaKt.weight(spacerModifier, 1.0F);
            Placement layer1SpacerMeasure = AlignmentHelpers.rowMeasure(rowArrangement2, rowAlignment2, (Composer) composer, 0);
            int layer1SpacerHash = Long.hashCode(((Composer) composer).getCompositeKeyHashCode());
            CompositionLocalMap layer1SpacerLocals = ((Composer) composer).getCurrentCompositionLocalMap();
            Modifier2 layer1SpacerWeightModifier = ComposedModifierKt.materializeModifier((Composer) composer, layer1SpacerWeight);

            ((Composer) composer).startNode();
            if (((Composer) composer).getInserting()) {
                ((Composer) composer).createNode(applier);
            } else {
                ((Composer) composer).useNode();
            }

            ComposerKt.set(boxSetMeasure, (Composer) composer, layer1SpacerMeasure);
            ComposerKt.set(boxSetLocals, (Composer) composer, layer1SpacerLocals);
            AnalyticsLogger.setupNode(layer1SpacerHash, (Composer) composer, boxSetHash, (Composer) composer, boxUpdateNode);
            ComposerKt.set(boxSetModifier, (Composer) composer, layer1SpacerWeightModifier);

            // Uses the same exact 1.0 test as the colors, so 0.999 still counts as incomplete.
            boolean isComplete = ((Number) this.progressState.getValue()).floatValue() == 1.0F;

            // A keyframed spec built with 0.0 and 1500.0 feeds the builder made with
            // MealInsertFunction 15, and the source uses MealInsertFunction 16.
            ValueCallback animationSpec = AnimationSpecs.keyframes(0.0F, 1500.0F, null, 5);

            FlowBuilder dataSource = FlowOps.builder(
                    new MealInsertFunction(15),
                    animationSpec
            );

            FlowSource lineConfig = FlowOps.source(
                    new MealInsertFunction(16),
                    1
            );

            Modifier2 progressBarModifier = ModifierFactory.fraction(outerModifier, 1.0F);

            String foodName = this.title;

            // isComplete is the Boolean input here; the content lambda receives the title and
            // progressState and is remembered under its own key.
            ListItemScaffold.show(
                    columnDefaults2,
                    isComplete,
                    progressBarModifier,
                    dataSource,
                    lineConfig,
                    null,
                    androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-313633724, true, new ComposeLambdaWrapper(foodName, this.progressState, 12), (Composer) composer, 54),
                    (Composer) composer,
                    1597830,
                    16
            );

            NavigationHelper.endNavigation((Composer) composer, true, true, true);
        }
        return Unit.INSTANCE;
    }
}
