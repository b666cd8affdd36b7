/*
 * RecyclerView view holder whose item view is the ConstraintLayout root of a
 * FitIntegrationBinding. It keeps the owning PlannerFoodAdapter and the binding for bind code,
 * plus a mutable expanded flag that starts false.
 */
package app.launch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding;

public final class ExpandableHolder extends RecyclerView.ViewHolder {
    public boolean expanded;
    public final PlannerFoodAdapter adapter;
    public final FitIntegrationBinding binding;

    public ExpandableHolder(PlannerFoodAdapter plannerFoodAdapter, FitIntegrationBinding fitIntegrationBinding) {
        // The cast requires the binding's root to be a ConstraintLayout; any other root type
        // throws ClassCastException when the holder is created.
        super((ConstraintLayout) fitIntegrationBinding.getRoot());
        this.adapter = plannerFoodAdapter;
        this.binding = fitIntegrationBinding;
    }
}
