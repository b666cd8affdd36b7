/*
 * View holder for a PlanAdapter row whose LayoutEarnedCaloriesBinding hosts a ComposeView.
 * bindContent fills that view with content taken from a PlanComposeLambda built on the owning
 * adapter with the value 7.
 */
package app.mealplan.listeners;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.LayoutEarnedCaloriesBinding;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ComposeCardViewHolder extends RecyclerView.ViewHolder {
    public final LayoutEarnedCaloriesBinding binding;
    public final PlanAdapter owner;

    public ComposeCardViewHolder(PlanAdapter owner, LayoutEarnedCaloriesBinding binding) {
        super(binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }

    public final void bindContent() {
        ComposeView composeView = (ComposeView) this.binding.composeView;
        // Each bindContent call builds a new lambda and content object and sets it on the
        // ComposeView, replacing what it showed before.
        PlanComposeLambda composeLambda = new PlanComposeLambda(this.owner, 7);
        ComposableLambdaImpl content = new ComposableLambdaImpl(1903508126, true, composeLambda.getContent());
        composeView.setContent((kotlin.jvm.functions.Function2) content);
    }
}
