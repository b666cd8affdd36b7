package app.exercise;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindings.RowBinding;
import com.dalrivo.technologies.Draleto.databinding.SimpleTextBinding;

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

    /**
     * The row as ExerciseAdapter.onCreateViewHolder builds it: the looked-up root and label
     * (SimpleTextBinding) kept as this holder's RowBinding (s11e1).
     */
    public ConstraintViewHolder(ExerciseAdapter adapter, SimpleTextBinding binding) {
        this(adapter, new RowBinding(binding.getRoot(), binding.textView));
    }

    /** The adapter under the name ExerciseAdapter.onBindViewHolder reads it by (s11e1). */
    public ExerciseAdapter getExerciseAdapter() {
        return adapter;
    }
}
