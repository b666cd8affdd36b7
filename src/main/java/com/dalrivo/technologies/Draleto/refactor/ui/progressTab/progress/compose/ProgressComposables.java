package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import P0.W0_2;
import com.dalrivo.technologies.Draleto.R;
import app.misc.G0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Seven fixed composable bodies chosen by index; index 6 and any larger value run the default
 * branch.
 */
public final class ProgressComposables implements Function2 {
    public static final ProgressComposables LAMBDA_0 = new ProgressComposables(0);
    public static final ProgressComposables LAMBDA_1 = new ProgressComposables(1);
    public static final ProgressComposables LAMBDA_2 = new ProgressComposables(2);
    public static final ProgressComposables LAMBDA_3 = new ProgressComposables(3);
    public static final ProgressComposables LAMBDA_4 = new ProgressComposables(4);
    public static final ProgressComposables LAMBDA_5 = new ProgressComposables(5);
    public static final ProgressComposables LAMBDA_6 = new ProgressComposables(6);
    public final int index;

    public ProgressComposables(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        T0.m_2 composer = (T0.m_2) obj;
        int changed = ((Number) obj2).intValue();
        // Cases 0 to 3 return Unit.INSTANCE; cases 4 and up return a new app.misc.J_2(0) instead.
        switch (i) {
            case 0: {
                // Cases 0 and 1 draw nothing either way; they only call c0 when the masked flags
                // equal 2 and I() is true.
                if ((changed & 11) == 2) {
                    T0.s_2 composerImpl = (T0.s_2) composer;
                    if (composerImpl.I()) {
                        composerImpl.c0();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if ((changed & 11) == 2) {
                    T0.s_2 composerImpl = (T0.s_2) composer;
                    if (composerImpl.I()) {
                        composerImpl.c0();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                T0.s_2 composerImpl;
                // The icon is skipped only when both checks pass; in every other case it is drawn,
                // even if I() is false.
                if ((changed & 11) == 2 && (composerImpl = (T0.s_2) composer).I()) {
                    composerImpl.c0();
                } else {
                    W0_2.a(H7.u_2.k0(R.drawable.icon_reciclaje, composer, 0), "Reorder", null, composer, 440, 8);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                T0.s_2 composerImpl;
                if ((changed & 11) == 2 && (composerImpl = (T0.s_2) composer).I()) {
                    composerImpl.c0();
                } else {
                    // Unlike case 2, this call also passes a modifier from G0_2.p with 14 and a
                    // value from G.n_2.T.
                    j1.r_2 modifier = G0_2.p(j1.o_2.d, 14);
                    W0_2.b(H7.u_2.k0(R.drawable.icon_cerrar_modal, composer, 0), "Borrar", modifier, G.n_2.T(composer, 2131101730), composer, 440, 0);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                T0.s_2 composerImpl = (T0.s_2) composer;
                // Cases 4, 5 and the default each open with their own key and close with r(false)
                // before returning.
                composerImpl.i0(-576395186);
                app.misc.J_2 result = new app.misc.J_2(0);
                composerImpl.r(false);
                return result;
            }
            case 5: {
                T0.s_2 composerImpl = (T0.s_2) composer;
                composerImpl.i0(1597302127);
                app.misc.J_2 result = new app.misc.J_2(0);
                composerImpl.r(false);
                return result;
            }
            default: {
                T0.s_2 composerImpl = (T0.s_2) composer;
                composerImpl.i0(-2089596876);
                app.misc.J_2 result = new app.misc.J_2(0);
                composerImpl.r(false);
                return result;
            }
        }
    }
}
