/*
 * Move callback for a reorderable list that mirrors each drag step into itemList. Each invoke
 * creates a new instance with the captured list, haptics helper and draggedOffset state. It stores
 * the second and third arguments as the from and to positions and runs the body at once, without
 * suspending. The body shifts both positions by the offset, ignores moves outside the list,
 * vibrates lightly, moves the element and logs the pair.
 */
package app.plan2;

import android.util.Log;
import app.healthconnect.HapticType;
import app.healthconnect.VibrationHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

public final class ReorderOnMoveHandler extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public r0.i_2 set;
    public r0.i_2 reorder;
    public final SnapshotStateList itemList;
    public final VibrationHelper haptics;
    public final State draggedOffset;

    public ReorderOnMoveHandler(SnapshotStateList dateSet, VibrationHelper vibrationHelper, State mutableState2, Continuation continuation) {
        super(4, continuation);
        this.itemList = dateSet;
        this.haptics = vibrationHelper;
        this.draggedOffset = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        ReorderOnMoveHandler reorderOnMoveHandler = new ReorderOnMoveHandler(this.itemList, this.haptics, this.draggedOffset, (Continuation) obj4);
        reorderOnMoveHandler.set = (r0.i_2) obj2;
        reorderOnMoveHandler.reorder = (r0.i_2) obj3;
        return reorderOnMoveHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        r0.i_2 lazyItemIndex = this.set;
        r0.i_2 lazyItemIndex2 = this.reorder;
        // Each position is field a of its argument minus the draggedOffset value. For example,
        // with an offset of 2, a move from 5 to 3 becomes itemList indices 3 to 1.
        int iIntValue = ((r0.p_2) lazyItemIndex).a - DailyRecordPager.readInt2(this.draggedOffset);
        int iIntValue2 = ((r0.p_2) lazyItemIndex2).a - ((Number) this.draggedOffset.getValue()).intValue();
        // Ignore moves that fall outside the reorderable list
        if (iIntValue < 0 || iIntValue >= this.itemList.size() || iIntValue2 < 0 || iIntValue2 >= this.itemList.size()) {
            return Unit.INSTANCE;
        }
        // Haptic feedback fires on every in-range call, including one whose from and to are equal.
        this.haptics.vibrate(HapticType.Light);
        if (iIntValue != iIntValue2) {
            // Remove-then-insert moves one element and shifts the ones between: [A, B, C, D] from
            // 1 to 3 gives [A, C, D, B]. After the removal the list is one shorter, so a target at
            // the last index still fits.
            this.itemList.add(iIntValue2, this.itemList.remove(iIntValue));
        }
        Log.d("PlanScreen", "reorder onMove from=" + iIntValue + " to=" + iIntValue2);
        return Unit.INSTANCE;
    }
}
