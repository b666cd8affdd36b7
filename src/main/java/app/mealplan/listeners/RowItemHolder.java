package app.mealplan.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.RowItemBinding;

/**
 * ViewHolder asociado a [PlanRecyclerAdapter].
 */
public final class RowItemHolder extends RecyclerView.ViewHolder {

    public final PlanRecyclerAdapter owner;

    public final RowItemBinding binding;

    public RowItemHolder(PlanRecyclerAdapter owner,
                         RowItemBinding binding) {
        // The root is passed without a cast, so any root view type is accepted.
        super(binding.root);
        this.owner = owner;
        this.binding = binding;
    }

}
