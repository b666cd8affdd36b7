package app.compare.foods;

import com.dalrivo.technologies.Draleto.refactor.ui.compareFoods.CompareFoodActivity;

public final class ProviderFactoryLambdaAlt implements Jk.a_2 {
    public final CompareFoodActivity activity;
    public ProviderFactoryLambdaAlt(CompareFoodActivity activity) {
        this.activity = activity;
    }
    /**
     * Fetches the activity's factory on each invocation without keeping it.
     */
    @Override
    public final Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
