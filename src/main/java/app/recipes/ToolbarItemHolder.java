package app.recipes;

import com.dalrivo.technologies.Draleto.databinding.FamilyPlanBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.v0_2;

public final class ToolbarItemHolder extends v0_2 {
    public final RecipeListAdapter adapter;
    public final FamilyPlanBinding binding;

    public ToolbarItemHolder(RecipeListAdapter recycleAdapter, FamilyPlanBinding v) {
        // The binding's root must be a ConstraintLayout, or this cast throws ClassCastException.
        super((ConstraintLayout) v.root);
        this.adapter = recycleAdapter;
        this.binding = v;
    }
}
