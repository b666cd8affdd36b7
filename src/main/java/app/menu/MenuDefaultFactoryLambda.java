/*
 * Returns the menu activity's default view-model provider factory, reading it from the activity on
 * each invoke rather than at construction.
 */
package app.menu;

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity;

import kotlin.jvm.functions.Function0;

public final class MenuDefaultFactoryLambda implements Function0 {
    public final MenuActivity activity;
    public MenuDefaultFactoryLambda(MenuActivity activity) { this.activity = activity; }
    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
