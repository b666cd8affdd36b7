package app.plan.recipe

import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.CreateTeamBinding

/**
 * The week calendar's day cell in PlannerAdapter (variant 0): onCreateViewHolder builds it from the
 * day layout's binding, and onBindViewHolder reads [binding] (day container, texts) and [adapter].
 * Same shape as the adapter's other holders (app.recipes.ProgressItemHolder).
 */
class DayViewHolder(val adapter: PlannerAdapter, val binding: CreateTeamBinding) :
    RecyclerView.ViewHolder(binding.root)
