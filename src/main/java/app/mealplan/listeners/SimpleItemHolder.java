/*
 * Holds one PlanBannerAdapter item built from BelderiaTrackerBinding, in the same shape as
 * ListItemHolder. The root view is passed uncast to RecyclerView.ViewHolder, and the binding and
 * owning adapter are kept in public final fields.
 */
package app.mealplan.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.BelderiaTrackerBinding;

/**
 * ViewHolder asociado a [PlanBannerAdapter].
 */
public final class SimpleItemHolder extends RecyclerView.ViewHolder {

    public final PlanBannerAdapter owner;

    public final BelderiaTrackerBinding binding;

    public SimpleItemHolder(PlanBannerAdapter owner,
                      BelderiaTrackerBinding binding) {
        super(binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }

}
