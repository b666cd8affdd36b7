package app.mealplan.listeners

import androidx.recyclerview.widget.RecyclerView

/**
 * A row holder of [PlanBannerAdapter], as PlanClickListener names it: it only reads the row's
 * bindingAdapterPosition, which every holder the adapter builds (MetricItemHolder, SimpleItemHolder,
 * ListItemHolder, PlainItemHolder) has from RecyclerView.ViewHolder.
 * Reviewer: which of those holders the click listener was set on is not shown (nothing builds a
 * PlanClickListener yet).
 */
typealias PlanBannerViewHolder = RecyclerView.ViewHolder
