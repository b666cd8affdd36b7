package app.database.favorites

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.databinding.LayoutComposeBinding
import com.dalrivo.technologies.Draleto.databinding.LayoutEmptyStateBinding

/**
 * The "show more" row at the end of the database list's shortened results (DatabaseAdapter view
 * type 3): its binding.showMoreLayout expands the list through [adapter].
 */
class ShowMoreViewHolder(
    val adapter: DatabaseAdapter,
    val binding: LayoutEmptyStateBinding,
) : RecyclerView.ViewHolder(binding.root)

/**
 * The "choose your language" row of the database list (DatabaseAdapter view type 0), drawn in
 * binding.composeView; the composable acts on [adapter].
 */
class ChooseLanguageViewHolder(
    val adapter: DatabaseAdapter,
    val binding: LayoutComposeBinding,
) : RecyclerView.ViewHolder(binding.root)

/** The helper row of the favorites list (FavoritesAdapter TYPE_HELPER); it binds nothing. */
class HelperRowViewHolder(view: View) : RecyclerView.ViewHolder(view)
