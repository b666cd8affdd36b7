/*
 * Row holder for RecipeListAdapter that wraps a FamilyPlanBinding and uses its root as the item
 * view.
 */
package app.recipes;

import com.dalrivo.technologies.Draleto.databinding.FamilyPlanBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ToolbarItemHolder extends RecyclerView.ViewHolder {
    public final RecipeListAdapter adapter;
    public final FamilyPlanBinding binding;

    public ToolbarItemHolder(RecipeListAdapter recycleAdapter, FamilyPlanBinding v) {
        // Throws ClassCastException if the binding's root is not a ConstraintLayout.
        super((ConstraintLayout) v.getRoot());
        this.adapter = recycleAdapter;
        this.binding = v;
    }
}
