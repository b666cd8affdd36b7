/*
 * RecyclerView view holder that only wraps the given view, with no binding or extra state.
 */
package app.compare.foods;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
