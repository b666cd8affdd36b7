/*
 * RecyclerView holder for one row built from a FoodItemModel: the model's root becomes the item
 * view, and the owning ExerciseAdapter and the model stay reachable for binding.
 */
package app.exercise;

import databinding.FoodItemModel;

import androidx.recyclerview.widget.RecyclerView;

public final class ModelViewHolder extends RecyclerView.ViewHolder {
    public final ExerciseAdapter adapter;

    public ModelViewHolder(ExerciseAdapter adapter, FoodItemModel model) {
        super(model.root);
        this.adapter = adapter;
        this.model = model;
    }

    public final FoodItemModel model;

    /** The adapter under the name ExerciseAdapter.onBindViewHolder reads it by (s11e1). */
    public ExerciseAdapter getExerciseAdapter() {
        return adapter;
    }
}
