/*
 * Coroutine body that saves one DailyRecord for a User through RechangeViewModel.saveDailyRecord.
 * create copies the captured owner, record, user and preferences onto a new continuation, invoke
 * runs that copy, and invokeSuspend does the save.
 */
package app.melvera;

import app.database.migrations.AppPreferences;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

public final class DailyRecordSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RechangeViewModel owner;
    public final DailyRecord record;
    public final User user;
    public final AppPreferences preferences;

    public DailyRecordSaveCoroutine(RechangeViewModel owner, DailyRecord record, User user, AppPreferences preferences, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.record = record;
        this.user = user;
        this.preferences = preferences;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DailyRecordSaveCoroutine(this.owner, this.record, this.user, this.preferences, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance via create, so one object can be launched more than
        // once without the runs sharing coroutine state.
        return ((DailyRecordSaveCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failure result, before any save is attempted.
        ResultKt.throwOnFailure(obj);

        RechangeViewModel.saveDailyRecord(owner, record, user, preferences, null, 56);

        return Unit.INSTANCE;
    }
}
