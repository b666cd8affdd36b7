/*
 * A RecyclerView row holder whose item view is the root of a FitIntegrationBinding. It keeps that
 * binding and the CheckInAdapter it was created with.
 */
package app.ui3;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dalrivo.technologies.Draleto.databinding.FitIntegrationBinding;
import checkin.adapters.CheckInAdapter;

public final class ConstraintViewHolder extends RecyclerView.ViewHolder {
    public final FitIntegrationBinding binding;
    public final CheckInAdapter item;

    public ConstraintViewHolder(CheckInAdapter checkInAdapter, FitIntegrationBinding fitIntegrationBinding) {
        // The root is cast to ConstraintLayout, so a binding with a different root type would
        // throw ClassCastException here.
        super((ConstraintLayout) fitIntegrationBinding.getRoot());
        this.item = checkInAdapter;
        this.binding = fitIntegrationBinding;
    }

    /** The adapter this row belongs to (the name CheckInAdapter's member rows read it by). */
    public CheckInAdapter getScope() {
        return this.item;
    }
}
