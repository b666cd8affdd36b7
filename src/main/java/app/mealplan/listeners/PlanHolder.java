package app.mealplan.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.PlanItemBinding;

/**
 * Same shape as PlanItemViewHolder: it keeps the binding and the adapter but has no bind logic.
 */
public final class PlanHolder extends RecyclerView.ViewHolder {
    public final PlanItemBinding binding;
    public final PlanAdapter owner;

    public PlanHolder(PlanAdapter owner, PlanItemBinding binding) {
        super(binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }
}
