/*
 * Row holder for RecipeListAdapter that keeps an ExerciseItemBinding, its root becoming the item
 * view.
 */
package app.recipes;

import com.dalrivo.technologies.Draleto.databinding.ExerciseItemBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class CardItemHolder extends RecyclerView.ViewHolder {
    public final RecipeListAdapter adapter;
    public final ExerciseItemBinding binding;

    public CardItemHolder(RecipeListAdapter recycleAdapter, ExerciseItemBinding v) {
        // The root must be a ConstraintLayout or this cast throws ClassCastException.
        super((ConstraintLayout) v.getRoot());
        this.adapter = recycleAdapter;
        this.binding = v;
    }
}
