/*
 * Dismisses a SpinnerDialogFragment when invoked, returning Unit; the mode chooses between two
 * branches that do the same thing.
 */
package app.callbacks5;

import app.dialogs.SpinnerDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissFragmentAction implements Function0 {
    public final SpinnerDialogFragment callback;
    public final int mode;

    public DismissFragmentAction(SpinnerDialogFragment spinnerDialogFragment, int i) {
        this.mode = i;
        this.callback = spinnerDialogFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                SpinnerDialogFragment progressDialogFragment = this.callback;
                // Both guards are needed: a null reference would throw, and dismiss runs only
                // while isAdded reports the fragment attached, so a call after it has left its
                // host does nothing.
                if (progressDialogFragment != null && progressDialogFragment.isAdded()) {
                    progressDialogFragment.dismiss();
                }
                return Unit.INSTANCE;
            default:
                SpinnerDialogFragment progressDialogFragment2 = this.callback;
                if (progressDialogFragment2 != null && progressDialogFragment2.isAdded()) {
                    progressDialogFragment2.dismiss();
                }
                return Unit.INSTANCE;
        }
    }
}
