/*
 * RecyclerView view holder that just wraps the given view and keeps nothing else.
 */
package app.compare.foods;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlainViewHolder extends RecyclerView.ViewHolder {

    public PlainViewHolder(View view) {
        super(view);
    }
}
