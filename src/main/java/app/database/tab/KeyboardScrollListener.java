/*
 * Scroll listener for the database fragment. It prints whether the soft keyboard is visible, then
 * hides the keyboard if the fragment is attached and the keyboard is showing.
 */
package app.database.tab;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.i0_2;

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment;

import text.MessageUtils;
import utils.ViewUtils;
public final class KeyboardScrollListener extends i0_2 {
    public final int variant;
    public final DatabaseFragment fragment;

    public KeyboardScrollListener(DatabaseFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final void a(RecyclerView recyclerView, int dx) {
        // Both variants run identical steps, so the value of variant does not change the outcome.
        switch (variant) {
            case 0 -> {
                String line = MessageUtils.formatMessage("Is keyboard visible ", ViewUtils.isKeyboardVisible(fragment));
                System.out.println(line);
                // Visibility is checked a second time here, after logging. Hiding runs only when
                // both the attach check and this check pass.
                if (ViewUtils.isAttached(fragment, fragment) && ViewUtils.isKeyboardVisible(fragment))
                    ViewUtils.hideKeyboard(fragment);
            }
            default -> {
                String line = MessageUtils.formatMessage("Is keyboard visible ", ViewUtils.isKeyboardVisible(fragment));
                System.out.println(line);
                if (ViewUtils.isAttached(fragment, fragment) && ViewUtils.isKeyboardVisible(fragment))
                    ViewUtils.hideKeyboard(fragment);
            }
        }
    }
}
