/*
 * RecyclerView view holder that keeps a BlankItemBinding and uses the binding's root as its item
 * view, so callers reach child views through the binding field.
 */
package app.compare.foods;

import com.dalrivo.technologies.Draleto.databinding.BlankItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final BlankItemBinding binding;

    public BindingViewHolder(BlankItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
