/*
 * Coroutine body that takes a successful selected-day response and pushes the day's daily record
 * to the view model in one pass, without suspending. It passes Boolean.TRUE to isLoadingFlow and
 * to selectedWeekFlow through k, hands the record to calendarFlow through j, and logs the record
 * id. Each invoke runs on a fresh instance made by create.
 */
package app.mealplan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalrivo.technologies.Draleto.refactor.core.bases.Response;
import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.ResponseSelectedDay;
import app.analytics.AnalyticsLogger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Sets the loading flag, publishes the selected day's daily record, sets the selected-week
 * flag and logs the record id.
 */
public final class DailyRecordUpdateSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This must be a Response.Success carrying a ResponseSelectedDay, or the casts in
     * invokeSuspend throw ClassCastException.
     */
    public final Response response;
    public final MealPlanBuilderViewModel viewModel;

    public DailyRecordUpdateSuspend(MealPlanBuilderViewModel viewModel, Response response, @Nullable Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.response = response;
    }

    @NonNull
    @Override
    public final Continuation create(@Nullable Object object, @NonNull Continuation continuation2) {
        // The scope argument is ignored; the copy keeps the same viewModel and response.
        return new DailyRecordUpdateSuspend(this.viewModel, this.response, continuation2);
    }

    @Nullable
    @Override
    public final Object invoke(@NonNull Object coroutineScope, @Nullable Object continuation2) {
        return ((DailyRecordUpdateSuspend) create((CoroutineScope) coroutineScope, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any view model call.
        ResultKt.throwOnFailure(result);
        viewModel.isLoadingFlow.k(null, Boolean.TRUE);
        // Unlike DailyRecordNotifySuspend, the record is passed on even when it is null, and it is
        // not saved.
        viewModel.calendarFlow.j(((ResponseSelectedDay) ((Response.Success) response).getData()).getDailyRecord());
        viewModel.selectedWeekFlow.k(null, Boolean.TRUE);
        DailyRecord dailyRecord = ((ResponseSelectedDay) ((Response.Success) response).getData()).getDailyRecord();
        // When the day has no record, the log entry carries a null id.
        AnalyticsLogger.log("READY TO UPDATE ", dailyRecord != null ? dailyRecord.getDailyRecordID() : null, "DAILYRECORD_FLOW");
        return Unit.INSTANCE;
    }
}
