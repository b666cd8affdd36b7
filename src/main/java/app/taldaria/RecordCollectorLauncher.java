package app.taldaria;

import app.animation.AnimatableFloat;
import app.animation.PreferenceScope;
import app.coroutines.FlowCollectionHelper;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/**
 * Suspend lambda that launches four collectors for calories, proteins, carbs and fats. Each
 * collector receives the same record and listState.
 */
public final class RecordCollectorLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final AnimatableFloat caloriesFlow;
    public final DailyRecord record;
    public final PreferenceScope listState;
    public final AnimatableFloat proteinFlow;
    public final AnimatableFloat carbsFlow;
    public final AnimatableFloat fatFlow;

    public RecordCollectorLauncher(AnimatableFloat caloriesFlow, DailyRecord record, PreferenceScope listState, AnimatableFloat proteinFlow, AnimatableFloat carbsFlow, AnimatableFloat fatFlow, Continuation completion) {
        super(2, completion);
        this.caloriesFlow = caloriesFlow;
        this.record = record;
        this.listState = listState;
        this.proteinFlow = proteinFlow;
        this.carbsFlow = carbsFlow;
        this.fatFlow = fatFlow;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        // A new instance is built per start. The captured record and listState are shared
        // references, not copies, so every collector sees the same objects.
        RecordCollectorLauncher launcher = new RecordCollectorLauncher(this.caloriesFlow, this.record, this.listState, this.proteinFlow, this.carbsFlow, this.fatFlow, continuation);
        launcher.scope = value;
        return launcher;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RecordCollectorLauncher) create((CoroutineScope) p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // The launches return immediately, so the four collectors run concurrently and this body
        // completes before any of them finishes.
        FlowCollectionHelper.launch(scope, null, new MealCaloriesUpdater(this.caloriesFlow, this.record, this.listState, null), 3);
        FlowCollectionHelper.launch(scope, null, new MealProteinsUpdater(this.proteinFlow, this.record, this.listState, null), 3);
        FlowCollectionHelper.launch(scope, null, new CarbsCollector(this.carbsFlow, this.record, this.listState, null), 3);
        FlowCollectionHelper.launch(scope, null, new FatsCollector(this.fatFlow, this.record, this.listState, null), 3);
        return Unit.INSTANCE;
    }
}
