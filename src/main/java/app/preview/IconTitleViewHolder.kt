package app.preview

import androidx.recyclerview.widget.RecyclerView
import databinding.FoodItemModel

/** An icon-and-title row of MultiTypeAdapter (view type 2). */
class IconTitleViewHolder(
    val binding: FoodItemModel
) : RecyclerView.ViewHolder(binding.root)
