package app.importdata;

import Ak.f_2;

import app.flow.z0_2;

import wk.D_2;

// Devuelve a false el indicador de permiso concedido.
public final class ImportDataResetFlagSuspendLambda extends Ck.i_2 implements Jk.n_2 {
    public final ImportDataViewModel viewModel;

    public ImportDataResetFlagSuspendLambda(ImportDataViewModel importdataviewmodel,
                                            f_2 continuation2) {
        super(2, continuation2);
        this.viewModel = importdataviewmodel;
    }

    @Override
    public final f_2 create(Object obj, f_2 completion) {
        // The new instance keeps the same view model, so each run resets that view model's
        // permissionGranted flag.
        return new ImportDataResetFlagSuspendLambda(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((ImportDataResetFlagSuspendLambda)create((im.B) coroutineScope, (f_2) continuation2))
            .invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bk.a_2 coroutineSingletons = Bk.a_2.COROUTINE_SUSPENDED;

        com.bumptech.glide.d_2.U(obj);
        z0_2 mutablestateflow = this.viewModel._permissionGranted;
        Object obj1;
        // This loop writes FALSE whatever value was there before. If the flag is already false it
        // is simply written again, with no effect.
        do {
            obj1 = mutablestateflow.getValue();
        } while (!mutablestateflow.i(obj1, Boolean.FALSE));

        return D_2.a;
    }
}
