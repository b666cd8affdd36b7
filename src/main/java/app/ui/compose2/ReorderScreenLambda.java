/*
 * Composable lambda with two uses, chosen by the constructor. Mode 0 passes a full-width modifier,
 * the LazyListState and a PlanActionLambda2 to V7.b_2.S; the PlanActionLambda2 is built from the
 * snapshot list, reorder state, flag, Function2, haptics and Function1. Mode 1 hands an
 * EnterTransition, a second transition and a remembered FoodPanelContent, together with the
 * captured f0.O_2 state, to e0.z_2.b. The field names do not describe their contents; what each
 * field holds is set by whichever constructor was used.
 */
package app.ui.compose2;

import app.healthconnect.HapticFeedbackGuard;
import app.ui.animation.FoodPanelContent;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.animation.EnterTransition;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;
import sh.calvin.reorderable.ReorderableLazyListState;

/**
 * Composable lambda for rendering a reorderable list screen.
 * mode 0: lazy list of reorderable items
 * mode 1: animated visibility wrapper
 */
public final class ReorderScreenLambda implements Function2 {
    /**
     * In mode 0, state is the LazyListState, onSelect the SnapshotStateList, onReorder the
     * ReorderableLazyListState, user the Function2, onDelete the HapticFeedbackGuard and onConfirm
     * the Function1. In mode 1 the fields hold what their constructor parameters are named, and
     * state is an f0.O_2.
     */
    public final Object state;
    public final Object onSelect;
    public final Object onReorder;
    public final Object onDelete;
    public final Function onConfirm;
    public final Object user;
    public final boolean flag;
    public final int mode;

    /** Constructor for mode 0. */
    public ReorderScreenLambda(LazyListState state, SnapshotStateList onSelect, ReorderableLazyListState onReorder, boolean flag, Function2 user, HapticFeedbackGuard onDelete, Function1 onConfirm) {
        mode = 0;
        this.state = state;
        this.onSelect = onSelect;
        this.onReorder = onReorder;
        this.flag = flag;
        this.user = user;
        this.onDelete = onDelete;
        this.onConfirm = onConfirm;
    }

    /** Constructor for mode 1. */
    public ReorderScreenLambda(f0.O_2 state, boolean flag, Function0 onSelect, Function0 onReorder, User user, Function0 onDelete, Function0 onConfirm) {
        mode = 1;
        this.state = state;
        this.flag = flag;
        this.onSelect = onSelect;
        this.onReorder = onReorder;
        this.user = user;
        this.onDelete = onDelete;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer;
        switch (mode) {
            case 0:
                composer = (Composer) o;
                // Standard Compose skip check: a masked value of 2 with a skipping composer means
                // no input changed, so the whole body is skipped.
                if ((((Number) o2).intValue() & 11) == 2 && ((Composer) composer).getSkipping()) {
                    ((Composer) composer).skipToGroupEnd();
                } else {
                    Modifier fillMaxSize = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
                    p0.v0_2 all = p0.d_2.e(0.0f, 6, 1);
                    // The fields are cast back to the types the mode 0 constructor stored; a new
                    // PlanActionLambda2 is built on each composition from the current captured
                    // values.
                    Function1 onConfirmFn = (Function1) this.onConfirm;
                    Function2 onReorderFn = (Function2) this.user;
                    SnapshotStateList list = (SnapshotStateList) this.onSelect;
                    ReorderableLazyListState scope = (ReorderableLazyListState) this.onReorder;
                    boolean z = this.flag;
                    HapticFeedbackGuard haptics = (HapticFeedbackGuard) this.onDelete;
                    PlanActionLambda2 action = new PlanActionLambda2(list, scope, z, onReorderFn, haptics, onConfirmFn);
                    V7.b_2.S(fillMaxSize, (LazyListState) state, all, false, null, null, null, false, null, action, composer, 12583302, 0x178);
                }
                return Unit.INSTANCE;

            default:
                composer = (Composer) o;
                if ((((Number) o2).intValue() & 11) == 2 && ((Composer) composer).getSkipping()) {
                    ((Composer) composer).skipToGroupEnd();
                } else {
                    // Every animation spec is built by f0.e_2.s with the same argument 250, so
                    // both sides use matching specs; each side joins two transitions with a.
                    EnterTransition enterTransition = e0.P_2.e(f0.e_2.s(250, 0, null, 6), 2).a(e0.P_2.g(f0.e_2.s(250, 0, null, 6), q1.A_2.j(0.0f, 0.0f), 2));
                    e0.W_2 exitTransition = e0.P_2.h(f0.e_2.s(250, 0, null, 6), 0.0f, q1.A_2.j(0.0f, 0.0f), 2).a(e0.P_2.f(f0.e_2.s(250, 0, null, 6), 2));
                    Function0 onDeleteFn = (Function0) this.onDelete;
                    Function0 onConfirmFn = (Function0) this.onConfirm;
                    boolean z = this.flag;
                    Function0 onSelectFn = (Function0) this.onSelect;
                    Function0 onReorderFn = (Function0) this.onReorder;
                    User currentUser = (User) this.user;
                    FoodPanelContent item = new FoodPanelContent(z, onSelectFn, onReorderFn, currentUser, onDeleteFn, onConfirmFn, 1);
                    // rememberComposableLambda keeps one lambda instance under this fixed key
                    // across recompositions and only updates the block it wraps.
                    ComposableLambdaImpl b = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1897674717, true, item, composer, 54);
                    e0.z_2.b((f0.O_2) this.state, null, enterTransition, exitTransition, null, b, composer, 0x30000);
                }
                return Unit.INSTANCE;
        }
    }
}
