package app.recipes;

import androidx.recyclerview.widget.v0_2;

import com.dalrivo.technologies.Draleto.databinding.CaloriesItemBinding;

/**
 * Holds a CaloriesItemBinding row and its adapter; the root goes to the base class without a cast.
 */
public final class CaloriesItemHolder extends v0_2 {
    public final FragmentActionLambda adapter;
    public final CaloriesItemBinding binding;

    public CaloriesItemHolder(FragmentActionLambda calorieModuleAdapter, CaloriesItemBinding caloriesItemBinding) {
        super(caloriesItemBinding.root);
        this.adapter = calorieModuleAdapter;
        this.binding = caloriesItemBinding;
    }
}
