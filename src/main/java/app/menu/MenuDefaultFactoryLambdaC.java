/*
 * Each invoke asks the stored menu activity for its default view-model provider factory and
 * returns that object unchanged as the result.
 */
package app.menu;

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity;

import kotlin.jvm.functions.Function0;

public final class MenuDefaultFactoryLambdaC implements Function0 {
    public final MenuActivity activity;
    public MenuDefaultFactoryLambdaC(MenuActivity activity) { this.activity = activity; }
    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
