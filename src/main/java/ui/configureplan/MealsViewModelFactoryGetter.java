/*
 * Defers reading the number-of-meals activity's default ViewModelProvider.Factory until invoke,
 * and reads it again on every call.
 */
package ui.configureplan;

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.NumberOfMealsActivity;
import kotlin.jvm.functions.Function0;

public final class MealsViewModelFactoryGetter implements Function0 {
    public final NumberOfMealsActivity activity;

    public MealsViewModelFactoryGetter(NumberOfMealsActivity numberOfMealsActivity) {
        this.activity = numberOfMealsActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
