/*
 * Function0 that, on each call, returns the held CompareFoodActivity's default ViewModel provider
 * factory, read at call time rather than at construction.
 */
package app.compare.foods;

import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodActivity;
import kotlin.jvm.functions.Function0;

public final class FactoryProvider implements Function0 {
    public final CompareFoodActivity activity;
    
    public FactoryProvider(CompareFoodActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
