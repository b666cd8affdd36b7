package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View references of a small food cell (layout raw_0040, 0x7f0d0040): the food's icon
 * (id 0x7f0a0968) and a text shown in place of the icon (id 0x7f0a11d7), as
 * app.recipes.FoodPreviewAdapter finds and passes them (R8 inlined the binding's bind()).
 */
public final class FoodItemModel {

    /** The cell's root view, the item view of its view holder. */
    public final ConstraintLayout root;

    public final ImageView recipeItemImage;

    public final TextView textWithImage;

    public FoodItemModel(ConstraintLayout root, ImageView recipeItemImage, TextView textWithImage) {
        this.root = root;
        this.recipeItemImage = recipeItemImage;
        this.textWithImage = textWithImage;
    }
}
