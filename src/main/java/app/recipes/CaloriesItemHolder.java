/*
 * RecyclerView row holder for a CaloriesItemBinding: the binding's root is the item view, and the
 * FragmentActionLambda adapter is kept so row code can reach its state.
 */
package app.recipes;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.CaloriesItemBinding;

public final class CaloriesItemHolder extends RecyclerView.ViewHolder {
    public final FragmentActionLambda adapter;
    public final CaloriesItemBinding binding;

    public CaloriesItemHolder(FragmentActionLambda calorieModuleAdapter, CaloriesItemBinding caloriesItemBinding) {
        super(caloriesItemBinding.getRoot());
        this.adapter = calorieModuleAdapter;
        this.binding = caloriesItemBinding;
    }
}
