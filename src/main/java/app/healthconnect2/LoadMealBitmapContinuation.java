/*
 * Resume frame for MealRepository.loadMealBitmap, which invokeSuspend re-enters with null, null,
 * false and this object, so neither the flag nor the two object arguments are replayed.
 */
package app.healthconnect2;

import android.graphics.Bitmap;

import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User;

import java.io.Serializable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;


public final class LoadMealBitmapContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * serializable, bitmap, user and spill are where the method's values must live while it waits.
     */
    public Serializable serializable;
    public Bitmap bitmap;
    public User user;
    public Object spill;
    public final MealRepository outer;

    public LoadMealBitmapContinuation(MealRepository outer, ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return outer.loadMealBitmap(null, null, false, this);
    }
}
