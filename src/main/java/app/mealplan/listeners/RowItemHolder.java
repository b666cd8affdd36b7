/*
 * Holds one PlanAdapter row built from RowItemBinding. The binding's root view goes to
 * RecyclerView.ViewHolder uncast, and the binding and owning adapter are kept in public final
 * fields.
 */
package app.mealplan.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.RowItemBinding;

/**
 * ViewHolder asociado a [PlanAdapter].
 */
public final class RowItemHolder extends RecyclerView.ViewHolder {

    public final PlanAdapter owner;

    public final RowItemBinding binding;

    public RowItemHolder(PlanAdapter owner,
                         RowItemBinding binding) {
        super(binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }

}
