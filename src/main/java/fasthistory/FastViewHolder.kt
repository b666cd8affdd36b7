package fasthistory

import adapters.MultiViewAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.FastRowBinding
import com.dalrivo.technologies.Draleto.refactor.ui.planTab.fastic.FasticHistoryFragment

/** A row of the fast history list (MultiViewAdapter type 5), bound by the adapter. */
class FastViewHolder(
    val adapter: MultiViewAdapter,
    val binding: FastRowBinding,
    val fragment: FasticHistoryFragment
) : RecyclerView.ViewHolder(binding.root)
