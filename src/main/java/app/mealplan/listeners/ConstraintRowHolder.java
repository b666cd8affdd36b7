/*
 * Holds one PlanAdapter row built from FitIntegrationBinding. The binding's root is cast to
 * ConstraintLayout before it reaches RecyclerView.ViewHolder, so a layout with another root type
 * throws ClassCastException at construction.
 */
package app.mealplan.listeners;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding;

/**
 * ViewHolder asociado a [PlanAdapter].
 */
public final class ConstraintRowHolder extends RecyclerView.ViewHolder {

    public final PlanAdapter owner;

    public final FitIntegrationBinding binding;

    public ConstraintRowHolder(PlanAdapter owner,
                         FitIntegrationBinding binding) {
        super((ConstraintLayout) binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }

}
