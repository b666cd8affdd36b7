/*
 * Coroutine body that takes a successful selected-day response and updates the view model from it,
 * then logs the record id. It passes Boolean.TRUE to isLoadingFlow through k. Only when the
 * response carries a daily record does it hand that record to calendarFlow through j and to
 * saveDailyRecord with true. invoke builds a fresh instance through create and runs invokeSuspend
 * straight away, and the body never suspends, so each call finishes in one pass and returns Unit.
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
 * Sets the loading flag and, when the selected day has a daily record, publishes and saves it;
 * then logs the record id.
 */
public final class DailyRecordNotifySuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * This must be a Response.Success whose data is a ResponseSelectedDay; any other shape throws
     * ClassCastException when the body runs.
     */
    public final Response response;
    public final MealPlanBuilderViewModel viewModel;

    /**
     * The arity of 2 matches the two arguments that invoke receives: the scope and the
     * continuation.
     */
    public DailyRecordNotifySuspend(MealPlanBuilderViewModel viewModel, Response response, @Nullable Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.response = response;
    }

    @NonNull
    @Override
    public final Continuation create(@Nullable Object object, @NonNull Continuation continuation2) {
        // The first argument is ignored; every copy shares viewModel and response and gets its own
        // continuation.
        return new DailyRecordNotifySuspend(this.viewModel, this.response, continuation2);
    }

    @Nullable
    @Override
    public final Object invoke(@NonNull Object coroutineScope, @Nullable Object continuation2) {
        return ((DailyRecordNotifySuspend) create((CoroutineScope) coroutineScope, (Continuation) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NonNull Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it before any view model
        // state is touched.
        ResultKt.throwOnFailure(result);
        viewModel.isLoadingFlow.k(null, Boolean.TRUE);
        // The record is read again from the response on each use. With no record, nothing is
        // passed on or saved, but the loading step above has already run.
        if (((ResponseSelectedDay) ((Response.Success) response).getData()).getDailyRecord() != null) {
            viewModel.calendarFlow.j(((ResponseSelectedDay) ((Response.Success) response).getData()).getDailyRecord());
            viewModel.saveDailyRecord(((ResponseSelectedDay) ((Response.Success) response).getData()).getDailyRecord(), true);
        }
        DailyRecord dailyRecord = ((ResponseSelectedDay) ((Response.Success) response).getData()).getDailyRecord();
        // This runs in both cases; a missing record logs a null id.
        AnalyticsLogger.log("READY TO UPDATE ", dailyRecord != null ? dailyRecord.getDailyRecordID() : null, "DAILYRECORD_FLOW");
        return Unit.INSTANCE;
    }
}
