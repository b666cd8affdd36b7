package app.daymenu;

import Ab.p_2;

import H7.u_2;


import P0.A2_2;

import T0.b0_2;
import T0.j1_2;
import T0.k1_2;
import T0.m_2;
import T0.r0_2;
import T0.s_2;
import T0.t_2;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.dalrivo.technologies.Draleto.refactor.core.bases.ShimmerLoadingArticleKt;
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.recipeDescription.dataclass.RecipeUiState;

import extensions.NullChecks;

import h0.y_2;

import planner.notes.LambdaDispatch;

import j1.o_2;
import j1.r_2;

import java.util.List;

import app.misc.G0_2;
import app.misc.v_2;
import app.misc.w_2;

import app.recipe.RecipeDescriptionViewModel;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


/**
 * Two modes chosen by constructor. Variant 0 lays out a list of menu and share items; variant 1
 * draws one clickable recipe share icon. $content and $handler hold different types per variant,
 * and the casts in invoke rely on the constructor that set variant.
 */
public final class ShareListLambda implements Function2 {
    public final int variant;
    public final long $selectedColor;
    public final long $containerColor;
    public final Object $content;
    public final Object $handler;

    public ShareListLambda(long selectedColor, long containerColor, b0_2 uiState, RecipeDescriptionViewModel viewModel) {
        this.variant = 1;
        this.$selectedColor = selectedColor;
        this.$containerColor = containerColor;
        this.$content = uiState;
        this.$handler = viewModel;
    }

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
                m_2 composer = (m_2) obj;
                s_2 skipComposer;
                // When the flags masked with 11 equal 2 and I() reports true, c0() runs and the
                // body is skipped entirely.
                if ((((Number) obj2).intValue() & 11) == 2 && (skipComposer = (s_2) composer).I()) {
                    skipComposer.c0();
                } else {
                    o_2 modifierCompanion = o_2.d;
                    r_2 build = p0.d_2.G(modifierCompanion, 0.0F, 8, 1);
                    w_2 arrangement = v_2.a(p0.i_2.c, j1.c_2.p, composer, 0);
                    s_2 composerImpl = (s_2) composer;
                    int compositeKeyHash = Long.hashCode(composerImpl.T);
                    r0_2 localMap = composerImpl.m();
                    r_2 materialize = j1.a_2.c(composer, build);
                    J1.f_2 factory = J1.g_2.b;
                    composerImpl.m0();
                    // S selects between creating the node through the factory and the w0() path.
                    // Either way, the K/A/G/K setters below run afterwards.
                    if (composerImpl.S) {
                        composerImpl.l(factory);
                    } else {
                        composerImpl.w0();
                    }
                    t_2.K(J1.g_2.f, composer, arrangement);
                    t_2.K(J1.g_2.e, composer, localMap);
                    t_2.A(composer, compositeKeyHash, J1.g_2.g);
                    t_2.G(composer, J1.g_2.h);
                    t_2.K(J1.g_2.d, composer, materialize);
                    // Each branch below opens its own group with a distinct key and closes it with
                    // r(false). This outer group closes after the loop.
                    composerImpl.i0(-1074220424);
                    // Items are drawn in list order. Every element must be one of the five handled
                    // types.
                    for (HiltBaseBottomSheetHost item : (List<HiltBaseBottomSheetHost>) this.$content) {
                        long selectedColor = this.$selectedColor;
                        if (item instanceof ShareActionHeaderItem) {
                            composerImpl.i0(1551872484);
                            DayMenuKt.SingleIconItem((ShareActionHeaderItem) item, selectedColor, composer, 0);
                            composerImpl.r(false);
                        } else if (item instanceof MenuItemData) {
                            composerImpl.i0(1551875915);
                            // Only menu rows receive the shared click handler. The share items
                            // carry their own onClick field instead.
                            DayMenuKt.MenuItemRow((MenuItemData) item, selectedColor, (Function0) this.$handler, composer, 0);
                            composerImpl.r(false);
                        } else if (item instanceof ShareActionItem) {
                            composerImpl.i0(1551879704);
                            DayMenuKt.LabeledIconItem((ShareActionItem) item, selectedColor, composer, 0);
                            composerImpl.r(false);
                        } else if (item instanceof DividerItem) {
                            composerImpl.i0(863727290);
                            // Divider and spacer use the same call with containerColor. They
                            // differ only in the second argument, 1 here and 4 for the spacer.
                            A2_2.c(p0.d_2.G(modifierCompanion, 0.0F, 4, 1), 1, this.$containerColor, composer, 54, 0);
                            composerImpl.r(false);
                        } else if (item instanceof SpacerItem) {
                            composerImpl.i0(863998106);
                            A2_2.c(p0.d_2.G(modifierCompanion, 0.0F, 4, 1), 4, this.$containerColor, composer, 54, 0);
                            composerImpl.r(false);
                        } else {
                            // The group is closed before throwing. Any other subclass of
                            // HiltBaseBottomSheetHost fails this layout with p_2.
                            composerImpl.i0(1551870719);
                            composerImpl.r(false);
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                    composerImpl.r(false);
                    composerImpl.r(true);
                }
                return Unit.INSTANCE;
            }
            default: {
                m_2 composer = (m_2) obj;
                s_2 skipComposer;
                if ((((Number) obj2).intValue() & 11) == 2 && (skipComposer = (s_2) composer).I()) {
                    skipComposer.c0();
                } else {
                    k1_2 localView = AndroidCompositionLocals_androidKt.f;
                    s_2 composerImpl = (s_2) composer;
                    // The current View is read from composition locals here and handed to the
                    // click action below.
                    View view = (View) composerImpl.k(localView);
                    composerImpl.i0(-887895522);
                    o_2 modifierCompanion = o_2.d;
                    r_2 sizedModifier = G0_2.p(modifierCompanion, 36);
                    // The loading flag is read on every invoke, so the shimmer follows the current
                    // RecipeUiState.
                    j1_2 uiState = (b0_2) this.$content;
                    // Shimmer overlay while the recipe is still loading
                    r_2 modifier = ((RecipeUiState) uiState.getValue()).isLoading()
                            ? sizedModifier.l(ShimmerLoadingArticleKt.shimmerForegroundEffect(modifierCompanion, x0.f_2.a, null, composerImpl, 0, 2))
                            : sizedModifier;
                    // Closes the group opened just before the loading check, whichever modifier
                    // was chosen.
                    composerImpl.r(false);
                    x0.e_2 shape = x0.f_2.a;
                    // The same shape goes to both the selectedColor and the containerColor
                    // modifiers. Clicks pass through throttledClickable with 1000L and dispatch
                    // variant 18 with the view model, state and view.
                    r_2 clickableModifier = NullChecks.throttledClickable(y_2.i(y_2.g(modifier, this.$selectedColor, shape), 1, this.$containerColor, shape), 1000L, new LambdaDispatch((RecipeDescriptionViewModel) this.$handler, uiState, view, 18));
                    y_2.c(u_2.k0(2131233336, composerImpl, 0), "", clickableModifier, null, null, 0.0F, null, composerImpl, 56, 120);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
