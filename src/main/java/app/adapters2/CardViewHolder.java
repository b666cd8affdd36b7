/*
 * Keeps a meal row's binding and a FragmentOwner for a RecyclerView item whose view is the binding
 * root, which must be a CardView or construction throws ClassCastException.
 */
package app.adapters2;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public final FragmentOwner adapter;
    public final MealItemRowBinding binding;

    public CardViewHolder(FragmentOwner adapter, MealItemRowBinding binding) {
        super((CardView) binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;

    }


}
