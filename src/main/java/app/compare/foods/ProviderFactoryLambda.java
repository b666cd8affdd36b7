/*
 * Function0 holding a CompareFoodActivity; each invoke reads and returns that activity's default
 * ViewModel provider factory at call time, not at construction.
 */
package app.compare.foods;

import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodActivity;
import kotlin.jvm.functions.Function0;

public final class ProviderFactoryLambda implements Function0 {
    public final CompareFoodActivity activity;

    public ProviderFactoryLambda(CompareFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
