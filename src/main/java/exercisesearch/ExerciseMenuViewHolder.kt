package exercisesearch

import adapters.MultiViewAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.ItemBinding

/** An exercise of the exercise search menu (MultiViewAdapter type 3), bound by the adapter. */
class ExerciseMenuViewHolder(
    val adapter: MultiViewAdapter,
    val binding: ItemBinding
) : RecyclerView.ViewHolder(binding.root)
