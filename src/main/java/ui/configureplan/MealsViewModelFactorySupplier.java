/*
 * Lazily returns the number-of-meals activity's default ViewModelProvider.Factory, fetched anew on
 * each invoke.
 */
package ui.configureplan;

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.configurePlan.NumberOfMealsActivity;
import kotlin.jvm.functions.Function0;

public final class MealsViewModelFactorySupplier implements Function0 {
    public final NumberOfMealsActivity activity;

    public MealsViewModelFactorySupplier(NumberOfMealsActivity numberOfMealsActivity) {
        this.activity = numberOfMealsActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
