/*
 * View holder built on the layout view of a FragmentLoginPasswordBinding, which must be a
 * LinearLayout for the cast to succeed. It keeps the binding and the owning PlannerFoodAdapter for
 * use when items are bound.
 */
package app.launch;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding;

public final class LinearHolder extends RecyclerView.ViewHolder {
    public final PlannerFoodAdapter adapter;
    public final FragmentLoginPasswordBinding binding;

    public LinearHolder(PlannerFoodAdapter plannerFoodAdapter, FragmentLoginPasswordBinding fragmentLoginPasswordBinding) {
        super((LinearLayout) fragmentLoginPasswordBinding.layout);
        this.adapter = plannerFoodAdapter;
        this.binding = fragmentLoginPasswordBinding;
    }
}
