/*
 * Supplier that hands back the menu activity's default view-model provider factory, fetched
 * freshly from the activity whenever invoke runs.
 */
package app.menu;

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity;

import kotlin.jvm.functions.Function0;

public final class MenuDefaultFactoryLambdaB implements Function0 {
    public final MenuActivity activity;
    public MenuDefaultFactoryLambdaB(MenuActivity activity) { this.activity = activity; }
    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
