/*
 * View holder for a planner food row built on a DialogBinding whose root must be a
 * ConstraintLayout. updateBackground picks drawables through the adapter's context from two
 * inputs: the adapter-wide alternateStyle flag and the item's checked state. Each of the four
 * combinations uses its own drawable resource.
 */
package app.launch;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.refactor.ui.planTab.dataclass.PlannerFoodRecyclerItem;

import androidx.core.content.ContextCompat;
import com.dalrivo.technologies.Draleto.databinding.DialogBinding;
import kotlin.NoWhenBranchMatchedException;

public final class PlannerFoodHolder extends RecyclerView.ViewHolder {
    public final PlannerFoodAdapter adapter;
    public final DialogBinding binding;

    public PlannerFoodHolder(PlannerFoodAdapter plannerFoodAdapter, DialogBinding dialogBinding) {
        super((ConstraintLayout) dialogBinding.getRoot());
        this.adapter = plannerFoodAdapter;
        this.binding = dialogBinding;
    }

    /**
     * A checked item only sets a background on checkLayout and leaves contentLayout as it was. An
     * unchecked item sets contentLayout's background and clears checkLayout's, so a holder reused
     * from a checked row loses its check background.
     */
    public final void updateBackground(PlannerFoodRecyclerItem plannerFoodRecyclerItem) {
        PlannerFoodAdapter adapter = this.adapter;
        Context context = adapter.context;
        boolean alternateStyle = adapter.alternateStyle;
        DialogBinding dialogBinding = this.binding;
        // The alternate style uses one pair of drawables and the default style another; within
        // each pair, the checked and unchecked cases differ.
        if (alternateStyle) {
            if (plannerFoodRecyclerItem.isChecked()) {
                ((LinearLayout) dialogBinding.checkLayout).setBackground(ContextCompat.getDrawable(context, 2131231175));
                return;
            }
            ((LinearLayout) dialogBinding.contentLayout).setBackground(ContextCompat.getDrawable(context, 2131231173));
            ((LinearLayout) dialogBinding.checkLayout).setBackground(null);
            return;
        }
        if (alternateStyle) {
            throw new NoWhenBranchMatchedException();
        }
        if (plannerFoodRecyclerItem.isChecked()) {
            ((LinearLayout) dialogBinding.checkLayout).setBackground(ContextCompat.getDrawable(context, 2131231176));
            return;
        }
        ((LinearLayout) dialogBinding.contentLayout).setBackground(ContextCompat.getDrawable(context, 2131231174));
        ((LinearLayout) dialogBinding.checkLayout).setBackground(null);
    }
}
