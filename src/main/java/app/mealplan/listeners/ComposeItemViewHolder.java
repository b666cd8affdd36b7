/*
 * View holder for a PlanAdapter row backed by LayoutAddMealButtonBinding. bindContent sets the
 * binding's ComposeView content from a PlanComposeLambda built on the owner with the value 4.
 */
package app.mealplan.listeners;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.LayoutAddMealButtonBinding;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ComposeItemViewHolder extends RecyclerView.ViewHolder {
    public final LayoutAddMealButtonBinding binding;

    public final PlanAdapter owner;

    public ComposeItemViewHolder(PlanAdapter owner, LayoutAddMealButtonBinding binding) {
        super(binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }

    public final void bindContent() {
        ComposeView composeView = this.binding.composeView;
        // Fresh content is created on each bind and set on the ComposeView, so repeated binds
        // replace rather than stack.
        PlanComposeLambda composeLambda = new PlanComposeLambda(this.owner, 4);
        ComposableLambdaImpl content = new ComposableLambdaImpl(2086288347, true, composeLambda.getContent());
        composeView.setContent((kotlin.jvm.functions.Function2) content);
    }
}
