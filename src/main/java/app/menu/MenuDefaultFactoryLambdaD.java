/*
 * Function0 wrapper over the menu activity: invoking it returns the activity's current default
 * view-model provider factory, looked up per call.
 */
package app.menu;

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity;

import kotlin.jvm.functions.Function0;

public final class MenuDefaultFactoryLambdaD implements Function0 {
    public final MenuActivity activity;
    public MenuDefaultFactoryLambdaD(MenuActivity activity) { this.activity = activity; }
    @Override
    public final Object invoke() {
        return activity.getDefaultViewModelProviderFactory();
    }
}
