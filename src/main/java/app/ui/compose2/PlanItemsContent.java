/*
 * Item-content lambda for a lazy list. For the given index it fetches the plan item and wraps a
 * remembered PlanItemRowContent in a ReorderableItem keyed by the item's id, with the item's
 * isActive passed as the enabled argument. The reorder state goes to ReorderableItem, while the
 * flag, callbacks and haptics are handed to the row content.
 */
package app.ui.compose2;

import app.healthconnect.HapticFeedbackGuard;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import sh.calvin.reorderable.ReorderableLazyListState;

/**
 * Lazy list item content that wraps each plan item in a reorderable item.
 */
public final class PlanItemsContent implements Function4 {
    public final List items;
    public final SnapshotStateList itemList;
    public final ReorderableLazyListState reorderState;
    public final boolean flag;
    public final Function2 itemCallback;
    public final HapticFeedbackGuard haptics;
    public final Function1 itemAction;

    public PlanItemsContent(List items, SnapshotStateList itemList, ReorderableLazyListState reorderState, boolean flag, Function2 itemCallback, HapticFeedbackGuard haptics, Function1 itemAction) {
        this.items = items;
        this.itemList = itemList;
        this.reorderState = reorderState;
        this.flag = flag;
        this.itemCallback = itemCallback;
        this.haptics = haptics;
        this.itemAction = itemAction;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        LazyItemScope itemScope = (LazyItemScope) o;
        int index = ((Number) o1).intValue();
        Composer composer = (Composer) o2;
        int changed = ((Number) o3).intValue();
        int dirty;
        // Bits 1-3 describe the item scope and bits 4-6 the index. When the caller left a slot
        // unknown, the composer is asked and writes 4 or 32 for changed, or 2 or 16 for unchanged.
        if ((changed & 6) == 0) {
            dirty = (((Composer) composer).changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((Composer) composer).changed(index) ? 32 : 16;
        }
        // z is false only when dirty & 0x93 equals 146; shouldExecute then lets the composer skip
        // the body unless bit 0 forces it to run.
        boolean z = (dirty & 0x93) != 146;
        Composer composerImpl = (Composer) composer;
        if (composerImpl.shouldExecute(z, dirty & 1)) {
            EditPlanItem item = (EditPlanItem) items.get(index);
            composerImpl.startReplaceGroup(-1878152365);
            // isLast is measured against itemList rather than items, so if the two lists differ in
            // length, the last-row flag follows itemList.
            boolean isLast = index == CollectionsKt.getLastIndex(itemList);
            String id = item.id;
            ComposableLambdaImpl content = (ComposableLambdaImpl) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1765150087, true, new PlanItemRowContent(item, isLast, flag, itemCallback, haptics, itemAction), composerImpl, 54);
            // dirty & 0xe passes on only the item-scope bits. The id serves as the lazy-list key,
            // which the library requires to be unique within the list.
            sh.calvin.reorderable.ReorderableLazyListKt.ReorderableItem(itemScope, reorderState, id, null, item.isActive, null, (Function4) content, composerImpl, dirty & 0xe | 0x180000, 20);
            composerImpl.endReplaceGroup();
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
