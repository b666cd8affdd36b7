/*
 * Coroutine body that stores the enabled value into the view model's _loading state flow. invoke
 * copies the instance onto the given continuation through create and runs invokeSuspend
 * immediately. With no suspension point, it returns Unit in one step, after a compare-and-set loop
 * that retries until the write lands.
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



// Fija el estado de carga del view model.
public final class ImportDataSetFlagSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImportDataViewModel viewModel;
    /**
     * Captured at construction and copied by create, so every run of this instance writes the same
     * value.
     */
    public final boolean enabled;

    public ImportDataSetFlagSuspendLambda(ImportDataViewModel importdataviewmodel, boolean enabled,
                                          Continuation continuation2) {
        super(2, continuation2);
        this.viewModel = importdataviewmodel;
        this.enabled = enabled;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ImportDataSetFlagSuspendLambda(this.viewModel, this.enabled, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((ImportDataSetFlagSuspendLambda)create((CoroutineScope) coroutineScope, (Continuation) continuation2))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(obj);
        MutableStateFlow mutablestateflow = this.viewModel._loading;
        // Boxed with Boolean.valueOf, so true stores Boolean.TRUE and false stores Boolean.FALSE.
        boolean flag = this.enabled;
        Object obj1;
        // A compareAndSet that fails because of a concurrent change rereads and retries; the final
        // stored value is always the enabled flag.
        do {
            obj1 = mutablestateflow.getValue();
        } while (!mutablestateflow.compareAndSet(obj1, Boolean.valueOf(flag)));

        return Unit.INSTANCE;
    }
}
