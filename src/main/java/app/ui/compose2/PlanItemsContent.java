package app.ui.compose2;

import app.healthconnect.HapticFeedbackGuard;

import java.util.List;
import sh.calvin.reorderable.ReorderableLazyListState;

/**
 * Lazy list item content that wraps each plan item in a reorderable item.
 */
public final class PlanItemsContent implements Jk.p_2 {
    public final List items;
    public final h1.p_2 itemList;
    public final ReorderableLazyListState reorderState;
    public final boolean flag;
    public final Jk.n_2 itemCallback;
    public final HapticFeedbackGuard haptics;
    public final Jk.k_2 itemAction;

    public PlanItemsContent(List items, h1.p_2 itemList, ReorderableLazyListState reorderState, boolean flag, Jk.n_2 itemCallback, HapticFeedbackGuard haptics, Jk.k_2 itemAction) {
        this.items = items;
        this.itemList = itemList;
        this.reorderState = reorderState;
        this.flag = flag;
        this.itemCallback = itemCallback;
        this.haptics = haptics;
        this.itemAction = itemAction;
    }

    @Override
    public final Object h(Object o, Object o1, Object o2, Object o3) {
        r0.c_2 itemScope = (r0.c_2) o;
        int index = ((Number) o1).intValue();
        T0.m_2 composer = (T0.m_2) o2;
        int changed = ((Number) o3).intValue();
        int dirty;
        // Changed bits are computed only for parameters the caller left unmarked. For itemScope, 4
        // means changed and 2 unchanged. For index, 32 means changed and 16 unchanged.
        if ((changed & 6) == 0) {
            dirty = (((T0.s_2) composer).g(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((T0.s_2) composer).e(index) ? 32 : 16;
        }
        // 146 is 0x92, which is 2, 16 and 128 together. z is false only when both parameters are
        // unchanged, that bit is set and bit 0 is clear.
        boolean z = (dirty & 0x93) != 146;
        T0.s_2 composerImpl = (T0.s_2) composer;
        if (composerImpl.Z(dirty & 1, z)) {
            // index must be inside items, or get throws.
            EditPlanItem item = (EditPlanItem) items.get(index);
            composerImpl.i0(-1878152365);
            // The last-item test checks index against itemList, not items.
            boolean isLast = index == xk.p_2.s0(itemList);
            String id = item.id;
            b1.d_2 content = b1.e_2.e(-1765150087, new PlanItemRowContent(item, isLast, flag, itemCallback, haptics, itemAction), composerImpl);
            // The item id serves as the key, and isActive is passed as well. dirty & 0xe forwards
            // the item-scope bits.
            U9.b_2.p(itemScope, reorderState, id, null, item.isActive, null, content, composerImpl, dirty & 0xe | 0x180000, 20);
            composerImpl.r(false);
        } else {
            composerImpl.c0();
        }
        return wk.D_2.a;
    }
}
