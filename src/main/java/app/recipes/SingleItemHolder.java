package app.recipes;

import androidx.recyclerview.widget.v0_2;

import com.dalrivo.technologies.Draleto.databinding.SingleItemBinding;

public final class SingleItemHolder extends v0_2 {
    public final SingleItemBinding binding;

    /**
     * Keeps only the binding and no adapter reference.
     */
    public SingleItemHolder(SingleItemBinding singleItemBinding) {
        super(singleItemBinding.root);
        this.binding = singleItemBinding;
    }
}
