/*
 * Row holder for FoodPreviewAdapter around a CircularProgressBinding, with the binding's root
 * serving as the RecyclerView item view.
 */
package app.recipes;

import com.dalrivo.technologies.Draleto.databinding.CircularProgressBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecipeItemHolder extends RecyclerView.ViewHolder {
    public final FoodPreviewAdapter adapter;
    public final CircularProgressBinding binding;

    public RecipeItemHolder(FoodPreviewAdapter foodPreviewAdapter, CircularProgressBinding binding) {
        // This cast throws ClassCastException when the root is not a ConstraintLayout.
        super((ConstraintLayout) binding.getRoot());
        this.adapter = foodPreviewAdapter;
        this.binding = binding;
    }
}
