package app.recipes;

import androidx.recyclerview.widget.v0_2;

import databinding.FoodItemModel;

/**
 * Holds a FoodItemModel row; its root goes to the base class without a cast.
 */
public final class TimeItemHolder extends v0_2 {
    public final FoodPreviewAdapter adapter;
    public final FoodItemModel binding;

    public TimeItemHolder(FoodPreviewAdapter previewAdapter, FoodItemModel foodItemModel) {
        super(foodItemModel.root);
        this.adapter = previewAdapter;
        this.binding = foodItemModel;
    }
}
