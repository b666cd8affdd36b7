/*
 * On long press, opens a picker through ViewUtils.showPicker on the adapter's fragment manager
 * under the tag "NUMBER_OF_MEALS", with an IntentCallback bound to the adapter to receive the
 * result.
 */
package app.launch;

import adapters.MealProportionsAdapter;
import android.view.View;

import utils.ViewUtils;
public final class MealsLongClickListener implements View.OnLongClickListener {
    public final MealProportionsAdapter host;

    public MealsLongClickListener(MealProportionsAdapter launchHost) {
        this.host = launchHost;
    }

    @Override
    public final boolean onLongClick(View view) {
        MealProportionsAdapter launchHost = this.host;
        IntentCallback listenerChangeCallback = new IntentCallback(launchHost, 1);
        ViewUtils.showPicker(launchHost.fragmentManager, null, listenerChangeCallback, "NUMBER_OF_MEALS", 3);
        // Returning true marks the long press as consumed, so no click event follows it.
        return true;
    }
}
