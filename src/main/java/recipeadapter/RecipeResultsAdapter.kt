package recipeadapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrivo.technologies.Draleto.refactor.data.local.models.meals.regulatItem.Recipe
import com.dalrivo.technologies.Draleto.refactor.data.modelsViews.User
import com.dalrivo.technologies.Draleto.refactor.ui.recipes.RecipesFragment

/**
 * The recipe search results of [listener], one row per recipe of [items] (the fragment's own list,
 * shared, not copied). [user] and [country] are the user the results were searched for.
 */
class RecipeResultsAdapter(
    private val context: Context,
    private val user: User,
    private val items: ArrayList<Recipe>,
    val listener: RecipesFragment,
    private val country: String,
) : RecyclerView.Adapter<RecipeResultsAdapter.RecipeViewHolder>() {

    class RecipeViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeViewHolder {
        val text = TextView(context)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return RecipeViewHolder(text)
    }

    override fun onBindViewHolder(holder: RecipeViewHolder, position: Int) {
        holder.text.text = items[position].name
    }

    override fun getItemCount(): Int = items.size
}
