/*
 * Holds the PlanAdapter empty-state row. The root of LayoutEmptyStateBinding is cast to
 * FrameLayout and handed to RecyclerView.ViewHolder, and the binding and owning adapter stay
 * reachable through public final fields.
 */
package app.mealplan.listeners;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.LayoutEmptyStateBinding;

/**
 * ViewHolder asociado a [PlanAdapter].
 */
public final class FrameItemHolder extends RecyclerView.ViewHolder {

    public final PlanAdapter owner;

    public final LayoutEmptyStateBinding binding;

    public FrameItemHolder(PlanAdapter owner,
                      LayoutEmptyStateBinding binding) {
        super((FrameLayout) binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }

}
