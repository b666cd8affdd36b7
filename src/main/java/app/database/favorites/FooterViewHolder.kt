/*
 * Holds a footer row made from the meal row layout, together with the adapter and fragment that
 * FooterClickListener reads.
 */
package app.database.favorites

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.refactor.ui.databaseTab.DatabaseFragment
import com.dalrivo.technologies.Draleto.databinding.MealItemRowBinding

class FooterViewHolder(val adapter: DatabaseAdapter, val binding: MealItemRowBinding, val listener: DatabaseFragment) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
