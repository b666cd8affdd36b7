package app.database.tab;

import coroutines.Continuation2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;
import functions.Function2;
import colors.ColorPalette;
import kotlin2.Unit;
import com.bumptech.glide.d_2;

/**
 * Suspend block bound to one view model; invoke creates a fresh copy and runs it at once.
 */
public final class QLoadContinuation extends SuspendLambda implements Function2 {
    public final DatabaseViewModel viewModel;

    public QLoadContinuation(DatabaseViewModel viewModel, Continuation2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation2 create(Object object, Continuation2 completion) {
        return new QLoadContinuation(viewModel, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        QLoadContinuation lambda = (QLoadContinuation) create(p1, (Continuation2) p2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        d_2.U(object);
        // Only reads viewModel.colorPalette into a local; nothing is written, and the block
        // finishes without suspending.
        ColorPalette themeData = viewModel.colorPalette;
        return Unit.INSTANCE;
    }
}
