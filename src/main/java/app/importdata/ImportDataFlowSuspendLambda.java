package app.importdata;

import Ak.f_2;

import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataFlowFragment;

import wk.D_2;

// Guarda en el fragmento la pila de navegación creada en la composición.
public final class ImportDataFlowSuspendLambda extends Ck.i_2 implements Jk.n_2 {
    /**
     * The composable creates this lambda with the current back stack. Each run copies that stack
     * reference into the fragment.
     */
    public final ImportDataFlowFragment fragment;
    public final n5.g_2 flowState;

    public ImportDataFlowSuspendLambda(com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataFlowFragment fragment,
                                       n5.g_2 flowState, f_2 continuation2) {
        super(2, continuation2);
        this.fragment = fragment;
        this.flowState = flowState;
    }

    @Override
    public final f_2 create(Object obj, f_2 completion) {
        // A new instance takes the same fragment and stack, so every run writes the same pair.
        return new ImportDataFlowSuspendLambda(this.fragment, this.flowState, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((ImportDataFlowSuspendLambda)create((im.B) coroutineScope, (f_2) continuation2))
            .invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bk.a_2 coroutineSingletons = Bk.a_2.COROUTINE_SUSPENDED;

        com.bumptech.glide.d_2.U(obj);
        // This overwrites any earlier stack, so the fragment holds the one from the most recent
        // run. The body has no suspension point and finishes in one resume.
        this.fragment.navBackStack = this.flowState;

        return D_2.a;
    }
}
