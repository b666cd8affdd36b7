/*
 * Holds one PlanBannerAdapter row built from MealItemRowBinding. Its root is cast to
 * ConstraintLayout before it reaches RecyclerView.ViewHolder, so any other root type throws
 * ClassCastException. The binding and owner stay public.
 */
package app.mealplan.listeners;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding;

/**
 * ViewHolder asociado a [PlanBannerAdapter].
 */
public final class MetricItemHolder extends RecyclerView.ViewHolder {

    public final PlanBannerAdapter owner;

    public final MealItemRowBinding binding;

    public MetricItemHolder(PlanBannerAdapter owner,
                      MealItemRowBinding binding) {
        super((ConstraintLayout) binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }

}
