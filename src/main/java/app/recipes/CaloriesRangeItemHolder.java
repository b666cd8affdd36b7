/*
 * RecyclerView row holder pairing a DialogBinding with its FragmentActionLambda adapter, using the
 * binding's root as the row view.
 */
package app.recipes;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.DialogBinding;

public final class CaloriesRangeItemHolder extends RecyclerView.ViewHolder {
    public final FragmentActionLambda adapter;
    public final DialogBinding binding;

    public CaloriesRangeItemHolder(FragmentActionLambda calorieModuleAdapter, DialogBinding dialogBinding) {
        // Throws ClassCastException unless the binding's root is a ConstraintLayout.
        super((ConstraintLayout) dialogBinding.getRoot());
        this.adapter = calorieModuleAdapter;
        this.binding = dialogBinding;
    }
}
