/*
 * Row holder for PlannerAdapter built on a MealItemRowBinding, whose root becomes the RecyclerView
 * item view while the adapter reference stays reachable from the row.
 */
package app.recipes;

import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.plan.recipe.PlannerAdapter;

public final class MacroItemHolder extends RecyclerView.ViewHolder {
    public final PlannerAdapter adapter;
    public final MealItemRowBinding binding;

    public MacroItemHolder(PlannerAdapter recycleAdapter, MealItemRowBinding mealItemRowBinding) {
        // Fails with ClassCastException if the root is not a ConstraintLayout.
        super((ConstraintLayout) mealItemRowBinding.getRoot());
        this.adapter = recycleAdapter;
        this.binding = mealItemRowBinding;
    }
}
