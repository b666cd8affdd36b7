/*
 * RecyclerView row holder that keeps only a SingleItemBinding, whose root becomes the item view;
 * no adapter reference is held.
 */
package app.recipes;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.SingleItemBinding;

public final class SingleItemHolder extends RecyclerView.ViewHolder {
    public final SingleItemBinding binding;

    public SingleItemHolder(SingleItemBinding singleItemBinding) {
        super(singleItemBinding.getRoot());
        this.binding = singleItemBinding;
    }
}
