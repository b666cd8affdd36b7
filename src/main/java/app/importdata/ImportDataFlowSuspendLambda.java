/*
 * Coroutine body that LaunchedEffect in ImportDataFlowComposableLambda runs to copy the remembered
 * navigation back stack into the fragment's navBackStack field. invoke builds a fresh instance
 * through create, carrying over the fragment and the stack, and runs invokeSuspend with Unit. The
 * body has no suspension point, so it finishes in one step and returns Unit.
 */
package app.importdata;


import com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataFlowFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


// Guarda en el fragmento la pila de navegación creada en la composición.
public final class ImportDataFlowSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImportDataFlowFragment fragment;
    public final androidx.navigation3.runtime.NavBackStack flowState;

    public ImportDataFlowSuspendLambda(com.dalrivo.technologies.Draleto.refactor.ui.importData.ImportDataFlowFragment fragment,
                                       androidx.navigation3.runtime.NavBackStack flowState, Continuation continuation2) {
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, continuation2);
        this.fragment = fragment;
        this.flowState = flowState;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // The scope argument is unused; only the captured fields and the completion continuation
        // go into the copy.
        return new ImportDataFlowSuspendLambda(this.fragment, this.flowState, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {
        return ((ImportDataFlowSuspendLambda)create((CoroutineScope) coroutineScope, (Continuation) continuation2))
            .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed incoming result is rethrown here, before the fragment field is written.
        ResultKt.throwOnFailure(obj);
        this.fragment.navBackStack = this.flowState;

        return Unit.INSTANCE;
    }
}
