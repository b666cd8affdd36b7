/*
 * Function0 over a CompareFoodActivity whose invoke returns the activity's default ViewModel
 * provider factory, looked up afresh on every call rather than cached.
 */
package app.compare.foods;

import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodActivity;
import kotlin.jvm.functions.Function0;

public final class ProviderFactoryLambdaAlt implements Function0 {
    public final CompareFoodActivity activity;
    public ProviderFactoryLambdaAlt(CompareFoodActivity activity) {
        this.activity = activity;
    }
    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
