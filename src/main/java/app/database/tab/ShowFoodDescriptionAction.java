/*
 * No-argument action that shows a food detail dialog on the database fragment's parent fragment
 * manager.
 */
package app.database.tab;

import androidx.fragment.app.FragmentManager;

import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment;

import app.food.detail.FoodDetailFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowFoodDescriptionAction implements Function0 {
    public final FoodDetailFragment dialog;
    public final DatabaseFragment fragment;

    public ShowFoodDescriptionAction(FoodDetailFragment dialog, DatabaseFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // getParentFragmentManager throws IllegalStateException if the fragment is not attached,
        // so the action must run while it is attached.
        FragmentManager fragmentManager = fragment.getParentFragmentManager();
        // The tag lets the dialog be found by name in that manager.
        dialog.show(fragmentManager, "TAG_FOOD_DESCRIPTION");
        return Unit.INSTANCE;
    }
}
