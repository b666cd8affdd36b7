package app.launch;

import android.view.View;

import utils.ViewUtils;
public final class MealsLongClickListener implements View.OnLongClickListener {
    public final LaunchHost host;

    public MealsLongClickListener(LaunchHost launchHost) {
        this.host = launchHost;
    }

    @Override
    public final boolean onLongClick(View view) {
        LaunchHost launchHost = this.host;
        IntentCallback listenerChangeCallback = new IntentCallback(launchHost, 1);
        // Opens the meal count picker. Returning true consumes the long click, so no regular click
        // follows.
        ViewUtils.showPicker(launchHost.fragmentManager, null, listenerChangeCallback, "NUMBER_OF_MEALS", 3);
        return true;
    }
}
