package app.exercise;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindings.RowBinding;

/**
 * Holds the adapter and row binding. The binding root must be a ConstraintLayout, or the cast
 * throws ClassCastException.
 */
public final class ConstraintViewHolder extends RecyclerView.ViewHolder {
    public final ExerciseAdapter adapter;

    /**
     * The binding's root becomes the holder's item view.
     */
    public ConstraintViewHolder(ExerciseAdapter adapter, RowBinding binding) {
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

    public final RowBinding binding;
}
