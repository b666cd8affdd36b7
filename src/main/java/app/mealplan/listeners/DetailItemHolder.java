/*
 * Holds one PlanAdapter row built from ExerciseItemBinding, in the same shape as
 * ConstraintItemHolder. The root is cast to ConstraintLayout for RecyclerView.ViewHolder, and the
 * binding and owning adapter stay in public final fields.
 */
package app.mealplan.listeners;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.ExerciseItemBinding;

/**
 * ViewHolder asociado a [PlanAdapter].
 */
public final class DetailItemHolder extends RecyclerView.ViewHolder {

    public final PlanAdapter owner;

    public final ExerciseItemBinding binding;

    public DetailItemHolder(PlanAdapter owner,
                      ExerciseItemBinding binding) {
        super((ConstraintLayout) binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }

}
