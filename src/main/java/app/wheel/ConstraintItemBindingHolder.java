/*
 * RecyclerView view holder over a LayoutEmptyStateBinding, using the binding's root as the item
 * view and keeping the shared OnBoardingAnimationHolder.
 */
package app.wheel;

import com.dalrivo.technologies.Draleto.databinding.LayoutEmptyStateBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ConstraintItemBindingHolder extends RecyclerView.ViewHolder {

    public final OnBoardingAnimationHolder state;

    public ConstraintItemBindingHolder(OnBoardingAnimationHolder onBoardingAnimationHolder, LayoutEmptyStateBinding layoutEmptyStateBinding) {
        // The binding's root must be a ConstraintLayout, or this cast throws.
        super((ConstraintLayout) layoutEmptyStateBinding.getRoot());
        this.state = onBoardingAnimationHolder;
        this.binding = layoutEmptyStateBinding;
    }

    public final LayoutEmptyStateBinding binding;
}
