package app.ui.compose2;

import app.healthconnect.HapticFeedbackGuard;
import app.ui.animation.FoodPanelContent;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import sh.calvin.reorderable.ReorderableLazyListState;

/**
 * Composable lambda for rendering a reorderable list screen.
 * mode 0: lazy list of reorderable items
 * mode 1: animated visibility wrapper
 */
public final class ReorderScreenLambda implements Jk.n_2 {
    /**
     * These fields are typed Object and shared by both modes. invoke casts them per mode, so a
     * value set by one constructor must only be read in that mode.
     */
    public final Object state;
    public final Object onSelect;
    public final Object onReorder;
    public final Object onDelete;
    public final wk.e_2 onConfirm;
    public final Object user;
    public final boolean flag;
    public final int mode;

    /** Constructor for mode 0. */
    public ReorderScreenLambda(r0.z_2 state, h1.p_2 onSelect, ReorderableLazyListState onReorder, boolean flag, Jk.n_2 user, HapticFeedbackGuard onDelete, Jk.k_2 onConfirm) {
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
    public ReorderScreenLambda(f0.O_2 state, boolean flag, Jk.a_2 onSelect, Jk.a_2 onReorder, User user, Jk.a_2 onDelete, Jk.a_2 onConfirm) {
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
        T0.m_2 composer;
        switch (mode) {
            case 0:
                composer = (T0.m_2) o;
                if ((((Number) o2).intValue() & 11) == 2 && ((T0.s_2) composer).I()) {
                    ((T0.s_2) composer).c0();
                } else {
                    j1.r_2 fillMaxSize = app.misc.G0_2.f(j1.o_2.d, 1.0f);
                    p0.v0_2 all = p0.d_2.e(0.0f, 6, 1);
                    Jk.k_2 onConfirmFn = (Jk.k_2) this.onConfirm;
                    Jk.n_2 onReorderFn = (Jk.n_2) this.user;
                    h1.p_2 list = (h1.p_2) this.onSelect;
                    ReorderableLazyListState scope = (ReorderableLazyListState) this.onReorder;
                    boolean z = this.flag;
                    HapticFeedbackGuard haptics = (HapticFeedbackGuard) this.onDelete;
                    // The argument order is list, scope, flag, item callback, haptics, action. It
                    // must match the PlanActionLambda2 constructor.
                    PlanActionLambda2 action = new PlanActionLambda2(list, scope, z, onReorderFn, haptics, onConfirmFn);
                    // The list fills the whole size, and state is passed as the list state. Each
                    // item is built by the action above.
                    V7.b_2.S(fillMaxSize, (r0.z_2) state, all, false, null, null, null, false, null, action, composer, 12583302, 0x178);
                }
                return wk.D_2.a;

            default:
                composer = (T0.m_2) o;
                if ((((Number) o2).intValue() & 11) == 2 && ((T0.s_2) composer).I()) {
                    ((T0.s_2) composer).c0();
                } else {
                    // Enter and exit each combine two transitions, all built with the same
                    // f0.e_2.s(250, 0, null, 6) spec. Changing one half alone puts them out of
                    // step.
                    e0.V_2 enterTransition = e0.P_2.e(f0.e_2.s(250, 0, null, 6), 2).a(e0.P_2.g(f0.e_2.s(250, 0, null, 6), q1.A_2.j(0.0f, 0.0f), 2));
                    e0.W_2 exitTransition = e0.P_2.h(f0.e_2.s(250, 0, null, 6), 0.0f, q1.A_2.j(0.0f, 0.0f), 2).a(e0.P_2.f(f0.e_2.s(250, 0, null, 6), 2));
                    Jk.a_2 onDeleteFn = (Jk.a_2) this.onDelete;
                    Jk.a_2 onConfirmFn = (Jk.a_2) this.onConfirm;
                    boolean z = this.flag;
                    Jk.a_2 onSelectFn = (Jk.a_2) this.onSelect;
                    Jk.a_2 onReorderFn = (Jk.a_2) this.onReorder;
                    User currentUser = (User) this.user;
                    // The trailing 1 selects the FoodPanelContent variant. The flag and the four
                    // callbacks are passed through in this order.
                    FoodPanelContent item = new FoodPanelContent(z, onSelectFn, onReorderFn, currentUser, onDeleteFn, onConfirmFn, 1);
                    b1.d_2 b = b1.e_2.e(1897674717, item, composer);
                    e0.z_2.b((f0.O_2) this.state, null, enterTransition, exitTransition, null, b, composer, 0x30000);
                }
                return wk.D_2.a;
        }
    }
}
