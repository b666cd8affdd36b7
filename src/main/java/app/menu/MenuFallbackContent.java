/*
 * Composable body that shows the RalveVel food-scan screen for the menu activity, wiring its
 * actions to a MenuActivityHandler bound to that activity.
 */
package app.menu;

import androidx.compose.runtime.Composer;

import com.dalrivo.technologies.Draleto.refactor.ui.activities.menuActivity.MenuActivity;

import app.nutrition.createfood.FoodScanScreensKt;
import app.paywall.ProviderSwitch;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MenuFallbackContent implements Function2 {
    public final MenuActivity activity;
    public MenuFallbackContent(MenuActivity activity) { this.activity = activity; }
    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        int changed2 = ((Number) changed).intValue();
        // Skipped only when the change flags masked with 11 equal 2 and the composer allows
        // skipping; flags 0 give 0 & 11 = 0 and always render the screen.
        if ((changed2 & 11) != 2 || !((Composer) composer2).getSkipping()) {
            FoodScanScreensKt.showRalveVelScreen(new ProviderSwitch(15), new MenuActivityHandler(activity, 11), composer2, 6);
        } else {
            ((Composer) composer2).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
