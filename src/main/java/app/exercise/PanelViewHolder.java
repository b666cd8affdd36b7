/*
 * RecyclerView holder that uses a FoodItemBinding's root as its item view and keeps that binding
 * and its owning MultiViewAdapter as public fields.
 */
package app.exercise;

import adapters.MultiViewAdapter;

import com.dalrivo.technologies.Draleto.databinding.FoodItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class PanelViewHolder extends RecyclerView.ViewHolder {
    public final MultiViewAdapter adapter;

    public PanelViewHolder(MultiViewAdapter adapter, FoodItemBinding model) {
        super(model.getRoot());
        this.adapter = adapter;
        this.model = model;
    }

    public final FoodItemBinding model;
}
