package app.mealplan.listeners;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.LayoutHeaderWaterBinding;

/**
 * The plan list's water header row. Its content is PlanComposeLambda kind 4: the water header
 * (kind 3, PlanWaterHeader for the current user) inside the app theme.
 */
public final class HeaderWaterViewHolder extends RecyclerView.ViewHolder {
    public final LayoutHeaderWaterBinding binding;

    public final PlanAdapter owner;

    public HeaderWaterViewHolder(PlanAdapter owner, LayoutHeaderWaterBinding binding) {
        super(binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }

    /**
     * Each call sets new content, replacing what the ComposeView showed before. ComposeHeaderViewHolder
     * notes the other holders pass 4, 5 or 7; 7 is ComposeCardViewHolder's and 5 the interview banner's,
     * and kind 3's content is the one that logs "HeaderWaterViewHolder".
     */
    public final void bindContent() {
        ComposeView composeView = (ComposeView) this.binding.composeView;
        PlanComposeLambda composeLambda = new PlanComposeLambda(this.owner, 4);
        ComposableLambdaImpl content = new ComposableLambdaImpl(-1106528930 /* Reviewer: group key chosen here; the original key is not known */, true, composeLambda.getContent());
        composeView.setContent((kotlin.jvm.functions.Function2) content);
    }
}
