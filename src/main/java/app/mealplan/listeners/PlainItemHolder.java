package app.mealplan.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder simple sobre una vista ya inflada.
 */
public final class PlainItemHolder extends RecyclerView.ViewHolder {

    /**
     * Wraps an already inflated view. No binding or owner is kept.
     */
    public PlainItemHolder(View view) {
        super(view);
    }

}
