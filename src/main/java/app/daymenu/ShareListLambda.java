/*
 * Composable body with two behaviours, chosen by the variant field that each constructor fixes.
 * Variant 0 builds a column and draws each entry of a ShareItem list according to its subtype, and
 * every menu row shares one no-argument callback. Variant 1 draws a circle-shaped, clickable
 * painter resource that shimmers while the recipe UI state reports loading; a click dispatches to
 * the recipe view model with that state and the host View. Both variants skip all work when
 * Compose reports that no input changed and skipping is allowed.
 */
package app.daymenu;

import utils.ViewUtils;
import Ab.p_2;



import P0.A2_2;

import androidx.compose.runtime.ProvidableCompositionLocal;
import T0.t_2;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.dalrivo.technologies.Draleto.refactor.core.bases.ShimmerLoadingArticleKt;
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState;


import h0.y_2;

import planner.notes.LambdaDispatch;


import java.util.List;

import app.misc.G0_2;
import app.misc.w_2;

import app.recipe.RecipeDescriptionViewModel;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;


public final class ShareListLambda implements Function2 {
    /**
     * 0 selects the list body and 1 selects the icon body. invoke casts $content and $handler
     * according to this value, so both must come from the matching constructor.
     */
    public final int variant;
    public final long $selectedColor;
    public final long $containerColor;
    public final Object $content;
    public final Object $handler;

    /**
     * Variant 1: $content holds the MutableState of RecipeUiState and $handler holds the view
     * model. The two colours are passed to y_2.g and y_2.i together with the circle shape.
     */
    public ShareListLambda(long selectedColor, long containerColor, MutableState uiState, RecipeDescriptionViewModel viewModel) {
        this.variant = 1;
        this.$selectedColor = selectedColor;
        this.$containerColor = containerColor;
        this.$content = uiState;
        this.$handler = viewModel;
    }

    /**
     * Variant 0: $content holds the ShareItem list and $handler holds the callback that every
     * MenuItemData row receives. $containerColor is passed to A2_2.c for divider and spacer rows.
     */
    public ShareListLambda(List items, long selectedColor, Function0 onItemClick, long containerColor) {
        this.variant = 0;
        this.$content = items;
        this.$selectedColor = selectedColor;
        this.$handler = onItemClick;
        this.$containerColor = containerColor;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                Composer skipComposer;
                // This is the usual Compose restart check. When the changed flags show no changed
                // input and the composer is skipping, nothing is emitted and the group is closed
                // unread.
                if ((((Number) obj2).intValue() & 11) == 2 && (skipComposer = (Composer) composer).getSkipping()) {
                    skipComposer.skipToGroupEnd();
                } else {
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    Modifier build = p0.d_2.G(modifierCompanion, 0.0F, 8, 1);
                    // The column policy (top arrangement, start alignment) is computed before the
                    // node is opened, so it can be attached to the node during setup.
                    w_2 arrangement = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
                    Composer composerImpl = (Composer) composer;
                    int compositeKeyHash = Long.hashCode(composerImpl.getCompositeKeyHashCode());
                    CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
                    Modifier materialize = ComposedModifierKt.materializeModifier(composer, build);
                    J1.f_2 factory = ComposeUiNode.Companion.getConstructor();
                    // Node setup follows the Compose layout order. A reusable node is started,
                    // created only while inserting and reused otherwise. Then the measure policy,
                    // locals, key hash and materialized modifier go to their ComposeUiNode setters
                    // before any child is emitted.
                    composerImpl.startReusableNode();
                    if (composerImpl.getInserting()) {
                        composerImpl.createNode(factory);
                    } else {
                        composerImpl.useNode();
                    }
                    t_2.K(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, arrangement);
                    t_2.K(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, localMap);
                    t_2.A(composer, compositeKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    t_2.G(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    t_2.K(ComposeUiNode.Companion.getSetModifier(), composer, materialize);
                    // Each entry gets its own replace group, keyed per subtype. If the entry at a
                    // position changes type, Compose replaces that slot rather than reusing
                    // another branch's state. Entries are drawn in list order, and an empty list
                    // yields an empty column.
                    composerImpl.startReplaceGroup(-1074220424);
                    for (ShareItem item : (List<ShareItem>) this.$content) {
                        long selectedColor = this.$selectedColor;
                        if (item instanceof ShareActionHeaderItem) {
                            composerImpl.startReplaceGroup(1551872484);
                            DayMenuKt.SingleIconItem((ShareActionHeaderItem) item, selectedColor, composer, 0);
                            composerImpl.endReplaceGroup();
                        } else if (item instanceof MenuItemData) {
                            composerImpl.startReplaceGroup(1551875915);
                            // Every MenuItemData row receives the same $handler instance, cast to
                            // Function0.
                            DayMenuKt.MenuItemRow((MenuItemData) item, selectedColor, (Function0) this.$handler, composer, 0);
                            composerImpl.endReplaceGroup();
                        } else if (item instanceof ShareActionItem) {
                            composerImpl.startReplaceGroup(1551879704);
                            DayMenuKt.LabeledIconItem((ShareActionItem) item, selectedColor, composer, 0);
                            composerImpl.endReplaceGroup();
                        } else if (item instanceof DividerItem) {
                            composerImpl.startReplaceGroup(863727290);
                            // Divider and spacer rows differ only in the second argument: 1 here
                            // and 4 for SpacerItem. Both use the same p0.d_2.G modifier and
                            // $containerColor.
                            A2_2.c(p0.d_2.G(modifierCompanion, 0.0F, 4, 1), 1, this.$containerColor, composer, 54, 0);
                            composerImpl.endReplaceGroup();
                        } else if (item instanceof SpacerItem) {
                            composerImpl.startReplaceGroup(863998106);
                            A2_2.c(p0.d_2.G(modifierCompanion, 0.0F, 4, 1), 4, this.$containerColor, composer, 54, 0);
                            composerImpl.endReplaceGroup();
                        } else {
                            // Any other ShareItem subtype is rejected. Its group is opened and
                            // closed so the groups stay balanced, and then
                            // NoWhenBranchMatchedException aborts composition.
                            composerImpl.startReplaceGroup(1551870719);
                            composerImpl.endReplaceGroup();
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                    // Closes the list group and then the column node, the reverse of the order in
                    // which they were opened.
                    composerImpl.endReplaceGroup();
                    composerImpl.endNode();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                Composer skipComposer;
                if ((((Number) obj2).intValue() & 11) == 2 && (skipComposer = (Composer) composer).getSkipping()) {
                    skipComposer.skipToGroupEnd();
                } else {
                    // The consumed local is cast to View, and that View is captured by the click
                    // dispatch below.
                    ProvidableCompositionLocal localView = AndroidCompositionLocals_androidKt.f;
                    Composer composerImpl = (Composer) composer;
                    View view = (View) composerImpl.consume(localView);
                    // The loading check sits in its own replace group, so switching between the
                    // two modifiers stays local to this group.
                    composerImpl.startReplaceGroup(-887895522);
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    Modifier sizedModifier = G0_2.p(modifierCompanion, 36);
                    // The state is read during composition, so a change to isLoading recomposes
                    // this body and swaps the modifier. The same state object is handed to the
                    // click dispatch.
                    State uiState = (MutableState) this.$content;
                    // Shimmer overlay while the recipe is still loading
                    Modifier modifier = ((RecipeUiState) uiState.getValue()).isLoading()
                            ? sizedModifier.l(ShimmerLoadingArticleKt.shimmerForegroundEffect(modifierCompanion, RoundedCornerShapeKt.getCircleShape(), null, composerImpl, 0, 2))
                            : sizedModifier;
                    composerImpl.endReplaceGroup();
                    x0.e_2 shape = RoundedCornerShapeKt.getCircleShape();
                    // throttledClickable receives 1000 and a LambdaDispatch built from the view
                    // model, the state, the consumed View and 18. The circle shape is reused so
                    // the clickable matches the drawn outline.
                    Modifier clickableModifier = ViewUtils.throttledClickable(y_2.i(y_2.g(modifier, this.$selectedColor, shape), 1, this.$containerColor, shape), 1000L, new LambdaDispatch((RecipeDescriptionViewModel) this.$handler, uiState, view, 18));
                    // The painter resource is drawn with an empty content description.
                    y_2.c(PainterResources_androidKt.painterResource(2131233336, composerImpl, 0), "", clickableModifier, null, null, 0.0F, null, composerImpl, 56, 120);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
