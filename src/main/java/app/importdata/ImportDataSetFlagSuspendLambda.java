package app.importdata;

import Ak.f_2;

import app.flow.z0_2;

import wk.D_2;

// Fija el estado de carga del view model.
public final class ImportDataSetFlagSuspendLambda extends Ck.i_2 implements Jk.n_2 {
    public final ImportDataViewModel viewModel;
    public final boolean enabled;

    public ImportDataSetFlagSuspendLambda(ImportDataViewModel importdataviewmodel, boolean enabled,
                                          f_2 continuation2) {
        super(2, continuation2);
        this.viewModel = importdataviewmodel;
        this.enabled = enabled;
    }

    @Override
    public final f_2 create(Object obj, f_2 completion) {
        return new ImportDataSetFlagSuspendLambda(this.viewModel, this.enabled, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((ImportDataSetFlagSuspendLambda)create((im.B) coroutineScope, (f_2) continuation2))
            .invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bk.a_2 coroutineSingletons = Bk.a_2.COROUTINE_SUSPENDED;

        com.bumptech.glide.d_2.U(obj);
        z0_2 mutablestateflow = this.viewModel._loading;
        boolean flag = this.enabled;
        Object obj1;
        // The loop re-reads the value until i accepts the pair. The written flag does not depend
        // on the value read, so repeated attempts write the same result.
        do {
            obj1 = mutablestateflow.getValue();
        } while (!mutablestateflow.i(obj1, Boolean.valueOf(flag)));

        return D_2.a;
    }
}
