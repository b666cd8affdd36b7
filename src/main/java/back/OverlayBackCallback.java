package back;

import android.window.OnBackInvokedCallback;

/**
 * A back callback for overlay priority (BundleArgs.registerBackCallback): a back gesture runs the
 * given action, e.g. closing the overlay that registered it.
 */
public final class OverlayBackCallback implements OnBackInvokedCallback {

    private final Runnable onBack;

    public OverlayBackCallback(Runnable onBack) {
        this.onBack = onBack;
    }

    @Override
    public void onBackInvoked() {
        onBack.run();
    }
}
