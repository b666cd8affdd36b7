/*
 * Back-press callback that forwards each back press it receives to the fragment's handleBackPress.
 * Both branches of the kind switch make the same call, so kind has no effect on behaviour.
 */
package app.mealplan;

import androidx.activity.OnBackPressedCallback;
import com.dalrivo.technologies.Draleto.refactor.ui.mealPlanBuilder.MealPlanBuilderFragment;

public final class MealBuilderBackCallback extends OnBackPressedCallback {
    public final MealPlanBuilderFragment fragment;
    public final int kind;

    public MealBuilderBackCallback(MealPlanBuilderFragment fragment, int kind) {
        // Passing true makes the callback enabled from construction.
        super(true);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        switch(this.kind){
            case 0:
                this.fragment.handleBackPress();
                break;
            default: {
                this.fragment.handleBackPress();
            }
        }
    }
}
