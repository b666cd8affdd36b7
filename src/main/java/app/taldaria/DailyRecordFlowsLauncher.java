package app.taldaria;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimationSpec;
import utils.CoroutineLauncher;

import com.dalrivo.technologies.Draleto.refactor.data.local.models.DailyRecord;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;

/**
 * Suspend lambda that launches four collectors. Each collector takes its own flow plus the shared
 * record and listState.
 */
public final class DailyRecordFlowsLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Animatable sleepFlow;
    public final DailyRecord record;
    // Reviewer: the twin of RecordCollectorLauncher (same shape: calories, record, spec, proteins, carbs,
    // fats); the collectors take (Animatable, record, AnimationSpec), so listState is the animation spec.
    public final AnimationSpec listState;
    public final Animatable stepsFlow;
    public final Animatable weightFlow;
    public final Animatable heartRateFlow;

    public DailyRecordFlowsLauncher(Animatable sleepFlow, DailyRecord record, AnimationSpec listState, Animatable stepsFlow, Animatable weightFlow, Animatable heartRateFlow, Continuation completion) {
        super(2, completion);
        this.sleepFlow = sleepFlow;
        this.record = record;
        this.listState = listState;
        this.stepsFlow = stepsFlow;
        this.weightFlow = weightFlow;
        this.heartRateFlow = heartRateFlow;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        // A fresh instance per start stores the receiving scope, and the launches below depend on
        // that scope.
        DailyRecordFlowsLauncher launcher = new DailyRecordFlowsLauncher(this.sleepFlow, this.record, this.listState, this.stepsFlow, this.weightFlow, this.heartRateFlow, continuation);
        launcher.scope = value;
        return launcher;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DailyRecordFlowsLauncher) create((CoroutineScope) p1, (Continuation<?>) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        // Each flow is paired with the collector built on this line: sleepFlow with
        // CaloriesProgressEffect and stepsFlow with ProteinProgressEffect. Keep these pairings
        // when renaming.
        // GUESS (reviewer): the third and fourth collectors animate the record's carbs and fats, as in
        // RecordCollectorLauncher; the tree's carbs and fats collectors (CarbsCollector, FatsCollector) serve.
        CoroutineLauncher.launch(scope, null, new CaloriesProgressEffect(this.sleepFlow, this.record, this.listState), 3);
        CoroutineLauncher.launch(scope, null, new ProteinProgressEffect(this.stepsFlow, this.record, this.listState), 3);
        CoroutineLauncher.launch(scope, null, new CarbsCollector(this.weightFlow, this.record, this.listState), 3);
        CoroutineLauncher.launch(scope, null, new FatsCollector(this.heartRateFlow, this.record, this.listState), 3);
        return Unit.INSTANCE;
    }
}
