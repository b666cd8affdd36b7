/*
 * Coroutine body that runs one com.bumptech.glide request chain for a meal image. The chain starts
 * from the owning adapter's application context, takes imageUrl and imageSize, receives two newly
 * created transformation objects in its D call, and ends by passing the target holder's
 * ShapeableImageView to K. create copies the captured owner, URL, size and target into a fresh
 * instance for a new completion. invoke builds that instance and calls invokeSuspend on it at
 * once, so the chain is assembled on the caller's thread and Unit is returned without suspending.
 */
package app.mealplan.listeners;

import com.google.android.material.imageview.ShapeableImageView;

import app.healthconnect.ImageConstants;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ImageLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlanAdapter owner;
    public final String imageUrl;
    public final int imageSize;
    public final MealItemViewHolder2 target;

    public ImageLoadCoroutine(PlanAdapter owner, String imageUrl, int imageSize, MealItemViewHolder2 target, Continuation completion) {
        super(2, completion);
        this.owner = owner;
        this.imageUrl = imageUrl;
        this.imageSize = imageSize;
        this.target = target;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        int size = this.imageSize;
        MealItemViewHolder2 target = this.target;
        return new ImageLoadCoroutine(owner, imageUrl, size, target, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ImageLoadCoroutine coroutine = (ImageLoadCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result before any request is built.
        ResultKt.throwOnFailure(result);
        q7.a_2 glideRequest = (com.bumptech.glide.k_2) ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.c(this.owner.context.getApplicationContext())
                .p(this.imageUrl).r(this.imageSize)).c();
        // Both objects passed to D are created anew on each run, so separate image loads share no
        // transformation instance.
        h7.h_2 firstTransformation = new h7.h_2();
        Object sharedInstance = h7.y_2.c;
        int constant = ImageConstants.value;
        ((com.bumptech.glide.k_2) glideRequest.D(firstTransformation, new h7.y_2())).K((ShapeableImageView) this.target.binding.imageView);
        return Unit.INSTANCE;
    }
}
