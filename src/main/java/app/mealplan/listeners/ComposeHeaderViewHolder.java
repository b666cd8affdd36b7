/*
 * View holder for a PlanAdapter row backed by LayoutCreateSingleMealPlanBinding. bindContent puts
 * content from a PlanComposeLambda, built on the owner with the value 2, into the binding's
 * ComposeView.
 */
package app.mealplan.listeners;

import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.LayoutCreateSingleMealPlanBinding;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ComposeHeaderViewHolder extends RecyclerView.ViewHolder {
    public final LayoutCreateSingleMealPlanBinding binding;

    public final PlanAdapter owner;

    public ComposeHeaderViewHolder(PlanAdapter owner, LayoutCreateSingleMealPlanBinding binding) {
        // The item view is the binding's rootLayout, taken as a LinearLayout, rather than a
        // getRoot call.
        super((LinearLayout) binding.rootLayout);
        this.owner = owner;
        this.binding = binding;
    }

    public final void bindContent() {
        ComposeView composeView = (ComposeView) this.binding.composeView;
        // Every bind builds fresh content and sets it on the ComposeView, replacing the previous
        // content.
        PlanComposeLambda composeLambda = new PlanComposeLambda(this.owner, 2);
        ComposableLambdaImpl content = new ComposableLambdaImpl(13251120, true, composeLambda.getContent());
        composeView.setContent((kotlin.jvm.functions.Function2) content);
    }
}
