package prototype

import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.LayoutEmptyStateBinding

/** Row of a plain text list (TeamProgressAdapter's text mode): the label is binding.textLabel. */
class PrototypeViewHolder(
    val binding: LayoutEmptyStateBinding,
) : RecyclerView.ViewHolder(binding.root)
