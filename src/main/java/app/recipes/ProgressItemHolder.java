/*
 * Row holder for PlannerAdapter that inflates nothing itself: it takes a
 * FragmentLoginPasswordBinding, makes its root the item view and keeps both references.
 */
package app.recipes;

import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.plan.recipe.PlannerAdapter;

public final class ProgressItemHolder extends RecyclerView.ViewHolder {
    public final PlannerAdapter adapter;
    public final FragmentLoginPasswordBinding binding;

    public ProgressItemHolder(PlannerAdapter recycleAdapter, FragmentLoginPasswordBinding v) {
        // A root other than ConstraintLayout makes this cast throw ClassCastException.
        super((ConstraintLayout) v.getRoot());
        this.adapter = recycleAdapter;
        this.binding = v;
    }
}
