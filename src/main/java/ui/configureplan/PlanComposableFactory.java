/*
 * Supplies the four bodies behind the lambdas cached in PlanComposableCache, chosen by a variant
 * set at construction. SHIMMER draws the shimmer loading view; SECTION wraps the cached shimmer
 * lambda in ColorPreview; LAYOUT emits one empty row node; FOOTER wraps the cached layout lambda
 * in ColorPreview. The cache's static fields refer to these constants, but this class reads the
 * cache only inside invoke, so whichever class loads first, no null field is seen.
 */
package ui.configureplan;

import com.dalrivo.technologies.Draleto.refactor.core.bases.ShimmerLoadingFoodsFragmentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import app.compose.ComposeNodeUpdater;

public final class PlanComposableFactory implements Function2 {
    public static final PlanComposableFactory SHIMMER = new PlanComposableFactory(0);
    public static final PlanComposableFactory SECTION = new PlanComposableFactory(1);
    public static final PlanComposableFactory LAYOUT = new PlanComposableFactory(2);
    public static final PlanComposableFactory FOOTER = new PlanComposableFactory(3);
    /**
     * 0 is SHIMMER, 1 is SECTION, 2 is LAYOUT and any other value is FOOTER.
     */
    public final int variant;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                // XOR with 2 gives zero only when the masked bits equal 2. For example, changed 10
                // gives 10 & 11 = 10 and 10 ^ 2 = 8, so the body runs.
                Composer composer = (Composer) obj;
                // Skip when the composer reports nothing changed
                if (((((Number) obj2).intValue() & 11) ^ 2) == 0 && ((Composer) composer).getSkipping()) {
                    ((Composer) composer).skipToGroupEnd();
                } else {
                    ShimmerLoadingFoodsFragmentKt.ShimmerLoadingFoodsFragment(composer, 0);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if (((((Number) obj2).intValue() & 11) ^ 2) == 0 && ((Composer) composer2).getSkipping()) {
                    ((Composer) composer2).skipToGroupEnd();
                } else {
                    // Reuses the shared shimmer lambda, so the preview draws the SHIMMER body
                    // without allocating a new lambda.
                    ui.theme.ColorPreviewKt.ColorPreview(false, (kotlin.jvm.functions.Function2) PlanComposableCache.shimmerLambda, composer2, 48);
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if (((((Number) obj2).intValue() & 11) ^ 2) == 0 && ((Composer) composer3).getSkipping()) {
                    ((Composer) composer3).skipToGroupEnd();
                } else {
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    // Row children start at the leading edge and align to the top.
                    MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer3, 0);
                    int compoundHash = Long.hashCode(((Composer) composer3).getCompositeKeyHashCode());
                    CompositionLocalMap compositionLocalMap = ((Composer) composer3).getCurrentCompositionLocalMap();
                    // Even the bare Modifier is materialized, so the node always receives a
                    // resolved modifier.
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer3, modifierCompanion);
                    androidx.compose.ui.node.LayoutNode.Companion.getClass();
                    kotlin.jvm.functions.Function0 applier = ComposeUiNode.Companion.getConstructor();
                    ((Composer) composer3).startReusableNode();
                    // A new node is created only while inserting; on recomposition the existing
                    // node is reused.
                    if (((Composer) composer3).getInserting()) {
                        ((Composer) composer3).createNode(applier);
                    } else {
                        ((Composer) composer3).useNode();
                    }
                    // The properties are written between startReusableNode and endNode. No child
                    // content is emitted, so the row stays empty.
                    ComposeNodeUpdater.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer3, measurePolicy);
                    ComposeNodeUpdater.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer3, compositionLocalMap);
                    ComposeNodeUpdater.setCompositeKeyHash(composer3, compoundHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    ComposeNodeUpdater.reconcile(composer3, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    ComposeNodeUpdater.set(ComposeUiNode.Companion.getSetModifier(), composer3, modifier);
                    ((Composer) composer3).endNode();
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                if (((((Number) obj2).intValue() & 11) ^ 2) == 0 && ((Composer) composer4).getSkipping()) {
                    ((Composer) composer4).skipToGroupEnd();
                } else {
                    // FOOTER previews the LAYOUT body through its cached lambda.
                    ui.theme.ColorPreviewKt.ColorPreview(false, (kotlin.jvm.functions.Function2) PlanComposableCache.layoutLambda, composer4, 48);
                }
                return Unit.INSTANCE;
        }
    }

    public PlanComposableFactory(int i) {
        this.variant = i;
    }
}
