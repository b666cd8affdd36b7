/*
 * View holder whose binding carries three indicator images. PagerPageChangeListener calls
 * showIndicatorStart, showIndicatorMiddle or showIndicatorEnd when a page is selected. Each method
 * gives one image drawable 2131233176 and the other two drawable 2131233177, so exactly one image
 * differs at a time: the first for start, the second for middle and the third for end. The
 * drawables are loaded from the owning PlanAdapter's context.
 */
package app.mealplan.listeners;

import android.content.Context;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.dalrivo.technologies.Draleto.databinding.FragmentLoginPasswordBinding;

public final class StepIndicatorViewHolder extends RecyclerView.ViewHolder {
    public final FragmentLoginPasswordBinding binding;

    public final PlanAdapter owner;

    public StepIndicatorViewHolder(PlanAdapter owner, FragmentLoginPasswordBinding binding) {
        super((ConstraintLayout) binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }

    public final void showIndicatorStart() {
        ImageView imageView1 = (ImageView) this.binding.firstIndicator;
        Context context = this.owner.context;
        // All three images are set on every call, so a switch from any state needs no knowledge of
        // the one before.
        imageView1.setImageDrawable(ContextCompat.getDrawable(context, 2131233176));
        ImageView imageView2 = (ImageView) this.binding.secondIndicator;
        imageView2.setImageDrawable(ContextCompat.getDrawable(this.owner.context, 2131233177));
        ImageView imageView3 = (ImageView) this.binding.thirdIndicator;
        imageView3.setImageDrawable(ContextCompat.getDrawable(this.owner.context, 2131233177));
    }

    public final void showIndicatorMiddle() {
        ImageView imageView1 = (ImageView) this.binding.firstIndicator;
        Context context = this.owner.context;
        // The middle state moves drawable 2131233176 to the second image and resets the first and
        // third.
        imageView1.setImageDrawable(ContextCompat.getDrawable(context, 2131233177));
        ImageView imageView2 = (ImageView) this.binding.secondIndicator;
        imageView2.setImageDrawable(ContextCompat.getDrawable(this.owner.context, 2131233176));
        ImageView imageView3 = (ImageView) this.binding.thirdIndicator;
        imageView3.setImageDrawable(ContextCompat.getDrawable(this.owner.context, 2131233177));
    }

    public final void showIndicatorEnd() {
        ImageView imageView1 = (ImageView) this.binding.firstIndicator;
        Context context = this.owner.context;
        // The end state leaves drawable 2131233176 only on the third image.
        imageView1.setImageDrawable(ContextCompat.getDrawable(context, 2131233177));
        ImageView imageView2 = (ImageView) this.binding.secondIndicator;
        imageView2.setImageDrawable(ContextCompat.getDrawable(this.owner.context, 2131233177));
        ImageView imageView3 = (ImageView) this.binding.thirdIndicator;
        imageView3.setImageDrawable(ContextCompat.getDrawable(this.owner.context, 2131233176));
    }
}
