/*
 * RecyclerView view holder over a FitIntegrationBinding, using its root as the item view and
 * keeping the shared OnBoardingAnimationHolder.
 */
package app.wheel;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding;

public final class ConstraintItemHolder extends RecyclerView.ViewHolder {

    public final OnBoardingAnimationHolder state;

    public ConstraintItemHolder(OnBoardingAnimationHolder onBoardingAnimationHolder, FitIntegrationBinding fitIntegrationBinding) {
        // The binding's root must be a ConstraintLayout, or this cast throws.
        super((ConstraintLayout) fitIntegrationBinding.getRoot());
        this.state = onBoardingAnimationHolder;
        this.binding = fitIntegrationBinding;
    }

    public final FitIntegrationBinding binding;
}
