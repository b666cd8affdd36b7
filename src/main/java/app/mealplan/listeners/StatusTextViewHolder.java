/*
 * View holder for a PlanAdapter row with a title and a subtitle. bindStatusText picks both strings
 * from the owner's context, based on the ActivityTrackingState returned by getForceLogV3Status.
 */
package app.mealplan.listeners;

import androidx.recyclerview.widget.RecyclerView;

import billing.ActivityTrackingState;
import com.dalrivo.technologies.Draleto.databinding.LayoutDailyTextBinding;

public final class StatusTextViewHolder extends RecyclerView.ViewHolder {
    public final PlanAdapter owner;

    public final LayoutDailyTextBinding binding;

    public StatusTextViewHolder(PlanAdapter owner, LayoutDailyTextBinding binding) {
        super(binding.getRoot());
        this.owner = owner;
        this.binding = binding;
    }

    public final void bindStatusText() {
        // AS_IS selects one pair of strings, and TO_BE_DATABASE and TO_BE_TEXT share another. For
        // any other value, null included, neither text view is touched, so a recycled row keeps
        // its earlier text.
        if (this.owner.getSharedPreferencesDraleto().getForceLogV3Status() == ActivityTrackingState.AS_IS) {
            this.binding.titleText.setText(this.owner.context.getString(2132020876));
        } else if (this.owner.getSharedPreferencesDraleto().getForceLogV3Status() == ActivityTrackingState.TO_BE_DATABASE || this.owner.getSharedPreferencesDraleto().getForceLogV3Status() == ActivityTrackingState.TO_BE_TEXT) {
            this.binding.titleText.setText(this.owner.context.getString(2132020875));
        }

        // The status is read again for the subtitle, so each text follows the preference value at
        // the moment it is set.
        if (this.owner.getSharedPreferencesDraleto().getForceLogV3Status() == ActivityTrackingState.AS_IS) {
            this.binding.subtitleText.setText(this.owner.context.getString(2132020886));
        } else if (this.owner.getSharedPreferencesDraleto().getForceLogV3Status() == ActivityTrackingState.TO_BE_DATABASE || this.owner.getSharedPreferencesDraleto().getForceLogV3Status() == ActivityTrackingState.TO_BE_TEXT) {
            this.binding.subtitleText.setText(this.owner.context.getString(2132020885));
        }

    }
}
