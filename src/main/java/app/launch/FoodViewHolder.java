/*
 * View holder that pairs a FitIntegrationBinding, whose root must be a ConstraintLayout for the
 * cast to succeed, with its owning PlannerFoodAdapter, so bind code can reach both the views and
 * the adapter.
 */
package app.launch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding;

public final class FoodViewHolder extends RecyclerView.ViewHolder {
    public final PlannerFoodAdapter adapter;
    public final FitIntegrationBinding binding;

    public FoodViewHolder(PlannerFoodAdapter plannerFoodAdapter, FitIntegrationBinding fitIntegrationBinding) {
        super((ConstraintLayout) fitIntegrationBinding.getRoot());
        this.adapter = plannerFoodAdapter;
        this.binding = fitIntegrationBinding;
    }
}
