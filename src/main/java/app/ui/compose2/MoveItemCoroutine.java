/*
 * Suspend lambda with four arguments that moves one list entry from a source index to a target
 * index and may then call a(27) on the captured callback. Mode 0 reorders a snapshot list of plan
 * items in place, and only among active items. Mode 1 copies the view model's widget list, moves
 * the entry in the copy and publishes it to reorderedWidgetList. invoke makes a fresh instance for
 * each call that carries the two positions, then runs invokeSuspend straight away; invokeSuspend
 * never suspends.
 */
package app.ui.compose2;

import app.healthconnect.HapticFeedbackGuard;
import app.nutrition.progress.ProgressTrackerViewModel;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetByCategory;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.ProgressTrackerWidgetByCategoryUiState;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.collections.CollectionsKt;

/**
 * Suspend lambda that moves a list item from one position to another.
 * mode 0: moves an active plan item within the captured list;
 * mode 1: moves a progress tracker widget in the view model.
 */
public final class MoveItemCoroutine extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public final int mode;
    /**
     * Holds the SnapshotStateList of plan items in mode 0 and the ProgressTrackerViewModel in mode
     * 1; both invoke and invokeSuspend cast it to match, so a mismatched owner fails with
     * ClassCastException.
     */
    public final Object owner;
    public final y1.a_2 callback;
    /**
     * invoke sets both positions on the fresh instance just before invokeSuspend runs; each is
     * read through the a field of r0.p_2 and used as a list index.
     */
    public r0.i_2 fromPosition;
    public r0.i_2 toPosition;

    public MoveItemCoroutine(Object owner, y1.a_2 callback, Continuation continuation, int mode) {
        super(4, continuation);
        this.mode = mode;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object from, Object to, Object suspend) {
        switch (mode) {
            case 0:
                CoroutineScope scope = (CoroutineScope) p1;
                r0.i_2 fromInfo = (r0.i_2) from;
                r0.i_2 toInfo = (r0.i_2) to;
                Continuation continuation2 = (Continuation) suspend;
                MoveItemCoroutine moveItemCoroutine = new MoveItemCoroutine((SnapshotStateList) this.owner, (HapticFeedbackGuard) this.callback, continuation2, 0);
                moveItemCoroutine.fromPosition = fromInfo;
                moveItemCoroutine.toPosition = toInfo;
                Unit unit = Unit.INSTANCE;
                moveItemCoroutine.invokeSuspend(unit);
                return unit;

            default:
                CoroutineScope scope2 = (CoroutineScope) p1;
                r0.i_2 fromInfo2 = (r0.i_2) from;
                r0.i_2 toInfo2 = (r0.i_2) to;
                Continuation continuation2_2 = (Continuation) suspend;
                MoveItemCoroutine moveItemCoroutine2 = new MoveItemCoroutine((ProgressTrackerViewModel) this.owner, this.callback, continuation2_2, 1);
                moveItemCoroutine2.fromPosition = fromInfo2;
                moveItemCoroutine2.toPosition = toInfo2;
                Unit unit2 = Unit.INSTANCE;
                moveItemCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                r0.i_2 from = this.fromPosition;
                r0.i_2 to = this.toPosition;
                SnapshotStateList list = (SnapshotStateList) this.owner;
                // getOrNull yields null for an index outside the list, which makes the matching
                // active flag false below, so no move happens.
                EditPlanItem fromItem = (EditPlanItem) CollectionsKt.getOrNull(list, ((r0.p_2) from).a);
                EditPlanItem toItem = (EditPlanItem) CollectionsKt.getOrNull(list, ((r0.p_2) to).a);
                // Index of the last active item, searched from the end of the list
                int j = -1;
                int size = list.size() - 1;
                int version = h1.q_2.g(list);
                // Each pass compares h1.q_2.g(list) with the value taken before the loop and
                // throws ConcurrentModificationException if they differ; j stays -1 when no item
                // is active.
                while (size >= 0) {
                    if (h1.q_2.g(list) != version) {
                        throw new ConcurrentModificationException();
                    }
                    h1.q_2.a(size, list.size());
                    Object element = list.get(size);
                    size--;
                    if (((EditPlanItem) element).isActive) {
                        // size has already been decremented, so size + 1 is the index of the
                        // element just tested.
                        j = size + 1;
                        break;
                    }
                }

                boolean fromActive = fromItem != null ? fromItem.isActive : false;
                boolean toActive = toItem != null ? toItem.isActive : false;

                // A move needs both ends to be active and within 0..j. Example: [A active, B
                // active, C inactive] gives j = 1; a move from 0 to 1 removes A and reinserts it
                // at 1, giving [B, A, C], while a move from 0 to 2 does nothing because C is
                // inactive.
                if (fromActive && toActive) {
                    int fromIdx = ((r0.p_2) from).a;
                    if (fromIdx <= j) {
                        int toIdx = ((r0.p_2) to).a;
                        if (toIdx <= j) {
                            // Equal indices skip the list change, but the a(27) call still runs
                            // because it sits outside this test.
                            if (fromIdx != toIdx) {
                                list.add(toIdx, list.remove(fromIdx));
                            }
                            ((HapticFeedbackGuard) this.callback).a(27);
                        }
                    }
                }
                return Unit.INSTANCE;

            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                r0.i_2 from2 = this.fromPosition;
                r0.i_2 to2 = this.toPosition;
                ProgressTrackerViewModel viewModel = (ProgressTrackerViewModel) this.owner;
                // A null view model skips the move, yet a(27) is still called below; the same
                // happens when either index is out of range.
                if (viewModel != null) {
                    int idx = ((r0.p_2) from2).a;
                    int size2 = ((r0.p_2) to2).a;
                    MutableStateFlow mutableStateFlow = viewModel.reorderedWidgetList;
                    List _widgetList = (List) mutableStateFlow.getValue();
                    // Uses reorderedWidgetList when that flow already holds a list, otherwise the
                    // widget list of the current UI state, and copies it so the flow receives a
                    // new list object.
                    List mutableList = CollectionsKt.toMutableList((Collection) (_widgetList != null ? _widgetList : ((ProgressTrackerWidgetByCategoryUiState) ((lm.x0_2) viewModel.widgetUiState.getValue()).getValue()).getWidgetList()));
                    // Example: [W0, W1, W2] with from 2 and to 0 removes W2 and inserts it first,
                    // giving [W2, W0, W1], which becomes the flow value.
                    if (idx >= 0 && idx < mutableList.size() && size2 >= 0 && size2 < mutableList.size()) {
                        mutableList.add(size2, (ProgressTrackerWidgetByCategory) mutableList.remove(idx));
                        mutableStateFlow.setValue(mutableList);
                    }
                }
                this.callback.a(27);
                return Unit.INSTANCE;
        }
    }
}
