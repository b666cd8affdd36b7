package app.mealplan.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.LayoutStatusItemBinding;

/**
 * Only keeps the plan item binding and owning adapter; it binds nothing itself.
 */
public final class PlanItemViewHolder extends RecyclerView.ViewHolder {
    public final LayoutStatusItemBinding binding;
    public final PlanAdapter owner;

    public PlanItemViewHolder(PlanAdapter owner, LayoutStatusItemBinding binding) {
        super(binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }
}
