/*
 * Asks the progress view model to load chart data for a date range, period and widget list, as a
 * coroutine body. Kotlin's coroutine machinery calls create to bind a fresh copy to a
 * continuation, and invokeSuspend then runs the load once without suspending. No load happens
 * unless shouldLoad is true and a view model is present.
 */
package com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.compose;

import charts.WidgetsConfig;
import com.dalrivo.technologies.Draleto.refactor.ui.progressTab.progress.dataclass.FullScreenChartUiState;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import periods.ChartFrequency;
import app.nutrition.progress.ProgressTrackerViewModel;

import java.time.LocalDate;
import java.util.List;
import kotlin.ResultKt;

public final class FullScreenChartLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LocalDate endDate;
    public final ChartFrequency period;
    public final boolean shouldLoad;
    public final LocalDate startDate;
    public final FullScreenChartUiState uiState;
    public final ProgressTrackerViewModel viewModel;
    public final WidgetsConfig widgetsConfig;

    public FullScreenChartLoader(boolean shouldLoad, ProgressTrackerViewModel viewModel, LocalDate startDate, LocalDate endDate, WidgetsConfig widgetsConfig, FullScreenChartUiState uiState, ChartFrequency period, Continuation continuation) {
        super(2, continuation);
        this.shouldLoad = shouldLoad;
        this.viewModel = viewModel;
        this.startDate = startDate;
        this.endDate = endDate;
        this.widgetsConfig = widgetsConfig;
        this.uiState = uiState;
        this.period = period;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FullScreenChartLoader(this.shouldLoad, this.viewModel, this.startDate, this.endDate, this.widgetsConfig, this.uiState, this.period, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // Binds a fresh copy to the continuation and runs its body straight away with Unit as the
        // resume value.
        return ((FullScreenChartLoader) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List entries;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value carries a failure, the exception is rethrown here before any loading
        // starts.
        ResultKt.throwOnFailure(obj);
        // A false shouldLoad or a null view model makes the body a no-op that still completes with
        // Unit.
        if (this.shouldLoad && this.viewModel != null) {
            LocalDate localDate = this.startDate;
            LocalDate localDate2 = this.endDate;
            WidgetsConfig config = this.widgetsConfig;
            // A missing config or a config whose entries are null both fall back to an empty list,
            // so loadChartData never receives null for the entries.
            if (config == null || (entries = config.entries) == null) {
                entries = EmptyList.INSTANCE;
            }
            // uiState is dereferenced for the selected widget id, so it must be non-null whenever
            // loading is requested. The dates and period are forwarded as captured.
            this.viewModel.loadChartData(localDate, localDate2, entries, this.uiState.getSelectedWidgetId(), this.period, false);
        }
        return Unit.INSTANCE;
    }
}
