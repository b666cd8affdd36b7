/*
 * Row holder for FoodPreviewAdapter around a FoodItemModel, whose root field, not a getter,
 * supplies the item view passed to RecyclerView.
 */
package app.recipes;

import androidx.recyclerview.widget.RecyclerView;

import databinding.FoodItemModel;

public final class TimeItemHolder extends RecyclerView.ViewHolder {
    public final FoodPreviewAdapter adapter;
    public final FoodItemModel binding;

    public TimeItemHolder(FoodPreviewAdapter previewAdapter, FoodItemModel foodItemModel) {
        super(foodItemModel.root);
        this.adapter = previewAdapter;
        this.binding = foodItemModel;
    }
}
