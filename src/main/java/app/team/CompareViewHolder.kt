package app.team

import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.DialogBinding

/**
 * One day of a member's progress in TeamProgressAdapter: the weekday in binding.dayLabel and the
 * day's status drawable on binding.statusView. [adapter] gives the context for both.
 */
class CompareViewHolder(
    val adapter: TeamProgressAdapter,
    val binding: DialogBinding,
) : RecyclerView.ViewHolder(binding.root)
