package app.plan2;

import android.util.Log;
import app.healthconnect.HapticType;
import app.healthconnect.VibrationHelper;

/**
 * Move callback for the reorderable list. It turns lazy-list indices into itemList positions and
 * moves the entry.
 */
public final class ReorderOnMoveHandler extends Ck.i_2 implements Jk.p_2 {
    public r0.i_2 set;
    public r0.i_2 reorder;
    public final h1.p_2 itemList;
    public final VibrationHelper haptics;
    public final T0.j1_2 draggedOffset;

    public ReorderOnMoveHandler(h1.p_2 dateSet, VibrationHelper vibrationHelper, T0.j1_2 mutableState2, Ak.f_2 continuation) {
        super(4, continuation);
        this.itemList = dateSet;
        this.haptics = vibrationHelper;
        this.draggedOffset = mutableState2;
    }

    @Override
    public final Object h(Object obj, Object obj2, Object obj3, Object obj4) {
        ReorderOnMoveHandler reorderOnMoveHandler = new ReorderOnMoveHandler(this.itemList, this.haptics, this.draggedOffset, (Ak.f_2) obj4);
        reorderOnMoveHandler.set = (r0.i_2) obj2;
        reorderOnMoveHandler.reorder = (r0.i_2) obj3;
        return reorderOnMoveHandler.invokeSuspend(wk.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bk.a_2 coroutineSingletons = Bk.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.U(obj);
        r0.i_2 lazyItemIndex = this.set;
        r0.i_2 lazyItemIndex2 = this.reorder;
        // Subtracts draggedOffset to get itemList positions. For example, offset 2 with lazy
        // indices 5 and 3 gives from 3 and to 1.
        int iIntValue = ((r0.p_2) lazyItemIndex).a - DailyRecordPager.readInt2(this.draggedOffset);
        int iIntValue2 = ((r0.p_2) lazyItemIndex2).a - ((Number) this.draggedOffset.getValue()).intValue();
        // Ignore moves that fall outside the reorderable list
        if (iIntValue < 0 || iIntValue >= this.itemList.size() || iIntValue2 < 0 || iIntValue2 >= this.itemList.size()) {
            return wk.D_2.a;
        }
        // Vibrates on every in-range call, even when from equals to.
        this.haptics.vibrate(HapticType.Light);
        if (iIntValue != iIntValue2) {
            // Remove then insert leaves the size unchanged. For example, moving 1 to 3 on
            // [a,b,c,d,e] gives [a,c,d,b,e].
            this.itemList.add(iIntValue2, this.itemList.remove(iIntValue));
        }
        Log.d("PlanScreen", "reorder onMove from=" + iIntValue + " to=" + iIntValue2);
        return wk.D_2.a;
    }
}
