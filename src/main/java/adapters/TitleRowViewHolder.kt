package adapters

import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.ThreeViewBinding

/**
 * A picture / title / subtitle row (MultiViewAdapter type 0). The adapter stores the row's
 * subtitle and picture URL here when it binds it.
 */
class TitleRowViewHolder(
    val adapter: MultiViewAdapter,
    val binding: ThreeViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    /** The subtitle shown; empty hides the subtitle view. */
    var subTitle: String = ""

    /** The URL of the row's picture. */
    var image: String? = null
}
