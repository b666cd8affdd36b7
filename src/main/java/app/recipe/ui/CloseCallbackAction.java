package app.recipe.ui;

import app.compose.platform.DefaultKeyboardController;
import app.compose.platform.KeyboardController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;



/**
 * Hides the keyboard through the controller it was built with. Every mode behaves the same way.
 */
public final class CloseCallbackAction implements Function0 {
    public final int mode;
    public final KeyboardController callback;

    public CloseCallbackAction(KeyboardController keyboardController, int mode) {
        this.mode = mode;
        this.callback = keyboardController;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                KeyboardController controller = this.callback;
                // A null controller makes the call a no-op. A non-null one must be a
                // DefaultKeyboardController, or the cast throws.
                if (controller != null) {
                    ((DefaultKeyboardController) controller).hide();
                }
                return Unit.INSTANCE;
            }
            default: {
                KeyboardController controller = this.callback;
                if (controller != null) {
                    ((DefaultKeyboardController) controller).hide();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
