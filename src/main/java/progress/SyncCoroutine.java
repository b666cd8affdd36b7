/*
 * A coroutine body that asks the Health Connect permission manager for permissions covering every
 * data type in HealthConnectDataTypes.allTypes, passing along the captured action handler. It
 * never suspends: it makes the request and finishes. create() copies the manager and handler into
 * a new instance for each launch, and invoke() runs that instance with Unit as the resume value
 * and returns Unit.
 */
package progress;




import app.healthconnect.HealthConnectDataTypes;
import app.healthconnect.HealthConnectPermissionManager;


import java.util.Set;


import app.navigation.ComposeActionHandler;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


public final class SyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeActionHandler $event;
    public final HealthConnectPermissionManager $repository;

    public SyncCoroutine(HealthConnectPermissionManager healthConnectPermissionManager, ComposeActionHandler composeActionHandler, Continuation continuation2) {
        super(2, continuation2);
        this.$repository = healthConnectPermissionManager;
        this.$event = composeActionHandler;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        final ComposeActionHandler event = this.$event;
        return new SyncCoroutine(this.$repository, event, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SyncCoroutine coroutine = (SyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped; invoke() returns Unit whatever it gave back.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure delivered as the resume value is rethrown before the permission request is
        // made.
        ResultKt.throwOnFailure(obj);
        Set set = HealthConnectDataTypes.allTypes;
        this.$repository.requestPermissions(set, this.$event, null);
        return Unit.INSTANCE;
    }
}
