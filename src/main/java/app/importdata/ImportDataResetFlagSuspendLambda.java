/*
 * Coroutine body that forces the view model's _permissionGranted state flow to false. invoke
 * creates a copy bound to the given continuation and runs invokeSuspend at once, with no
 * suspension point. The write is a compare-and-set retry loop over the current value.
 */
package app.importdata;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;



// Devuelve a false el indicador de permiso concedido.
public final class ImportDataResetFlagSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Owner of the _permissionGranted flow that this coroutine writes.
     */
    public final ImportDataViewModel viewModel;

    public ImportDataResetFlagSuspendLambda(ImportDataViewModel importdataviewmodel,
                                            Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = importdataviewmodel;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ImportDataResetFlagSuspendLambda(this.viewModel, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((ImportDataResetFlagSuspendLambda)create((CoroutineScope) coroutineScope, (Continuation) continuation2))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutablestateflow = this.viewModel._permissionGranted;
        Object obj1;
        // If another writer changes the value between getValue and compareAndSet, the set fails
        // and the loop reads again; it ends with false stored, whatever the previous value was.
        do {
            obj1 = mutablestateflow.getValue();
        } while (!mutablestateflow.compareAndSet(obj1, Boolean.FALSE));

        return Unit.INSTANCE;
    }
}
