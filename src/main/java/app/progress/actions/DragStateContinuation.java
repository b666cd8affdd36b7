package app.progress.actions;

import app.plan2.PlanSwipeContainerKt;
import app.swipe.DragState;

/**
 * Three-argument suspend lambda. Kind 0 compares against PlanFragment2 states; any other kind
 * compares against DragState.
 */
public final class DragStateContinuation extends Ck.i_2 implements Jk.o_2 {

    public final int kind;
    public final f0.d_2 offsetState;
    public final T0.b0_2 stateHolder;
    public final T0.i0_2 dragState;

    public DragStateContinuation(f0.d_2 offsetState, T0.b0_2 stateHolder,
                            T0.i0_2 dragState,
                            Ak.f_2 continuation, int kind) {
        super(3, continuation);
        this.kind = kind;
        this.offsetState = offsetState;
        this.stateHolder = stateHolder;
        this.dragState = dragState;
    }

    @Override
    public final Object invoke(final Object scopeObj, final Object offsetObj, final Object continuationObj) {
        switch (kind) {
            case 0: {
                im.B scope = (im.B) scopeObj;
                long offset = ((p1.b_2) offsetObj).a;
                Ak.f_2 cont = (Ak.f_2) continuationObj;
                T0.i0_2 dragState = this.dragState;
                // Every call runs on a new copy sharing the same state holders, so per-call state
                // is never shared between runs.
                DragStateContinuation copy = new DragStateContinuation(offsetState, stateHolder, dragState, cont, 0);
                return copy.invokeSuspend(wk.D_2.a);
            }
            default: {
                im.B scope = (im.B) scopeObj;
                long offset = ((p1.b_2) offsetObj).a;
                Ak.f_2 cont = (Ak.f_2) continuationObj;
                T0.i0_2 dragState = this.dragState;
                DragStateContinuation copy = new DragStateContinuation(offsetState, stateHolder, dragState, cont, 1);
                return copy.invokeSuspend(wk.D_2.a);
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        Bk.a_2 suspended = Bk.a_2.COROUTINE_SUSPENDED;

        switch (kind) {
            case 0: {
                com.bumptech.glide.d_2.U(result);
                b1.d_2 defaultContent = WeightProgressScreenKt.defaultBodyFont;
                Object currentState = this.stateHolder.getValue();
                // An item that is already DELETING is left alone. The offset is not recorded and
                // the state is not switched back to DRAGGING.
                if (currentState != PlanFragment2.DELETING) {
                    // The offset is written before the state changes, so once DRAGGING is set the
                    // value passed to dragState.j is already stored.
                    this.dragState.j(((Number)this.offsetState.d()).floatValue());
                    this.stateHolder.setValue(PlanFragment2.DRAGGING);
                }

                return wk.D_2.a;
            }
            default: {
                com.bumptech.glide.d_2.U(result);
                b1.d_2 defaultContent = PlanSwipeContainerKt.leftSwipeDefault;
                Object currentState = this.stateHolder.getValue();
                // Same rule as kind 0 but with DragState values. Each kind checks only its own
                // enum, so a holder must use the matching kind.
                if (currentState != DragState.DELETING) {
                    this.dragState.j(((Number)this.offsetState.d()).floatValue());
                    this.stateHolder.setValue(DragState.DRAGGING);
                }

                return wk.D_2.a;
            }
        }
    }
}
