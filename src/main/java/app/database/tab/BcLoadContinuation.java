package app.database.tab;

import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import functions.Function2;
import countries.CountryCodes;
import kotlin2.Unit;
import com.bumptech.glide.d_2;

/**
 * Suspend block bound to one view model; invoke creates a fresh copy and runs it at once.
 */
public final class BcLoadContinuation extends SuspendLambda implements Function2 {
    public final DatabaseViewModel viewModel;

    public BcLoadContinuation(DatabaseViewModel viewModel, Continuation2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation2 create(Object object, Continuation2 completion) {
        return new BcLoadContinuation(viewModel, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        BcLoadContinuation lambda = (BcLoadContinuation) create(p1, (Continuation2) p2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        d_2.U(object);
        // Only reads viewModel.countryCodes into a local; nothing is written, and the block
        // finishes without suspending.
        CountryCodes bcData = viewModel.countryCodes;
        return Unit.INSTANCE;
    }
}
