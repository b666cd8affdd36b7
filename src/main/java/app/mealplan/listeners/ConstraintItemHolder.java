/*
 * Holds one PlanAdapter row built from ExerciseItemBinding. The constructor hands the binding's
 * root, cast to ConstraintLayout, to RecyclerView.ViewHolder and keeps the binding and the owning
 * adapter in public final fields.
 */
package app.mealplan.listeners;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.ExerciseItemBinding;

/**
 * ViewHolder asociado a [PlanAdapter].
 */
public final class ConstraintItemHolder extends RecyclerView.ViewHolder {

    public final PlanAdapter owner;

    public final ExerciseItemBinding binding;

    public ConstraintItemHolder(PlanAdapter owner,
                      ExerciseItemBinding binding) {
        super((ConstraintLayout) binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }

}
