package app.ui.compose2;

import app.healthconnect.HapticFeedbackGuard;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.Composer;
import sh.calvin.reorderable.ReorderableCollectionItemScope;

/**
 * ReorderableItem content of one edit-plan row (PlanItemsContent wraps it in
 * rememberComposableLambda): gets the item scope and the dragging flag and draws
 * {@link PlanItemRowKt#PlanItemRow} with the captured row arguments.
 */
public final class PlanItemRowContent implements Function4 {
    public final EditPlanItem item;
    public final boolean isLast;
    public final boolean flag;
    public final Function2 itemCallback;
    public final HapticFeedbackGuard haptics;
    public final Function1 itemAction;

    public PlanItemRowContent(EditPlanItem item, boolean isLast, boolean flag, Function2 itemCallback, HapticFeedbackGuard haptics, Function1 itemAction) {
        this.item = item;
        this.isLast = isLast;
        this.flag = flag;
        this.itemCallback = itemCallback;
        this.haptics = haptics;
        this.itemAction = itemAction;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        ReorderableCollectionItemScope scope = (ReorderableCollectionItemScope) o;
        boolean isDragging = ((Boolean) o1).booleanValue();
        Composer composer = (Composer) o2;
        int changed = ((Number) o3).intValue();
        // Scope and dragging bits (0xe, 0x70) are forwarded as they came; the rest is left for
        // PlanItemRow to compute.
        PlanItemRowKt.PlanItemRow(scope, isDragging, item, isLast, flag, itemCallback, haptics, itemAction, composer, changed & 0x7e);
        return Unit.INSTANCE;
    }
}
