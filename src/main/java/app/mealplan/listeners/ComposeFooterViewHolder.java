/*
 * View holder for a PlanAdapter row whose LayoutUpgradePremiumBinding hosts a ComposeView.
 * bindContent sets that view's content from a PlanComposeLambda built on the owner with the value
 * 5.
 */
package app.mealplan.listeners;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.LayoutUpgradePremiumBinding;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ComposeFooterViewHolder extends RecyclerView.ViewHolder {
    public final LayoutUpgradePremiumBinding binding;
    public final PlanAdapter owner;

    public ComposeFooterViewHolder(PlanAdapter owner, LayoutUpgradePremiumBinding binding) {
        super(binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }

    public final void bindContent() {
        ComposeView composeView = (ComposeView) this.binding.composeView;
        // A new lambda and content wrapper are created on every bind and set on the ComposeView,
        // replacing earlier content.
        PlanComposeLambda composeLambda = new PlanComposeLambda(this.owner, 5);
        ComposableLambdaImpl content = new ComposableLambdaImpl(-831337099, true, composeLambda.getContent());
        composeView.setContent((kotlin.jvm.functions.Function2) content);
    }
}
