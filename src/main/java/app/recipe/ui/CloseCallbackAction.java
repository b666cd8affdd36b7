/*
 * Wraps a SoftwareKeyboardController as a no-argument Kotlin function, so it can be passed
 * wherever a Function0 callback is expected. Calling it hides the keyboard when a controller was
 * supplied, and then returns Unit.
 */
package app.recipe.ui;

import androidx.compose.ui.platform.SoftwareKeyboardController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;



public final class CloseCallbackAction implements Function0 {
    public final int mode;
    public final SoftwareKeyboardController callback;

    public CloseCallbackAction(SoftwareKeyboardController keyboardController, int mode) {
        this.mode = mode;
        this.callback = keyboardController;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same code, so the value of mode does not change what happens; any
        // value other than 0 simply takes the default branch.
        switch (this.mode) {
            case 0: {
                SoftwareKeyboardController controller = this.callback;
                // A null controller makes the call a no-op; a non-null one hides the
                // software keyboard.
                if (controller != null) {
                    controller.hide();
                }
                return Unit.INSTANCE;
            }
            default: {
                SoftwareKeyboardController controller = this.callback;
                if (controller != null) {
                    controller.hide();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
