package recipeadapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recipes.RecipeComparator
import app.weight.data.DateUtils
import filters.RecipeFilterType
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

    // region the recipes tab's panels (favourites, my recipes, search) edit and sort the rows through these

    /** The rows, the same list the adapter was built with; callers edit it and notify. */
    val recipes: ArrayList<Recipe> get() = items

    /** The rows in the order they came, so a null sort can bring that order back. */
    private var unsortedRecipes: List<Recipe>? = null

    /**
     * Sorts the rows by [filter] and redraws; null restores the order the rows had before the first sort.
     * The field and direction per sort are RecipeComparator's keys (12–20 ascending, 21–28 descending,
     * as PlannerAdapter.applyFilter uses them); the two "recent" sorts keep only recipes registered in
     * the last 7 days (the others come back with the next list).
     */
    fun applyFilter(filter: RecipeFilterType?) {
        if (filter == null) {
            unsortedRecipes?.let { original ->
                val kept = original.filter { it in items }
                items.clear()
                items.addAll(kept)
            }
            unsortedRecipes = null
            notifyDataSetChanged()
            return
        }
        if (unsortedRecipes == null) unsortedRecipes = ArrayList(items)
        val sortKey = when (filter) {
            RecipeFilterType.FromLowerToHigherTime -> 16
            RecipeFilterType.FromHigherToLowerTime -> 25
            RecipeFilterType.FromHigherToLowerRecentRecord -> 27
            RecipeFilterType.FromLowerToHigherRecentRecord -> 18
            RecipeFilterType.FromHigherToLowerCalories -> 21
            RecipeFilterType.FromLowerToHigherCalories -> 12
            RecipeFilterType.FromHigherToLowerProteins -> 22
            RecipeFilterType.FromLowerToHigherProtein -> 13
            RecipeFilterType.FromHigherToLowerCarbs -> 23
            RecipeFilterType.FromLowerToHigherCarbs -> 14
            RecipeFilterType.FromHigherToLowerFats -> 24
            RecipeFilterType.FromLowerToHigherFats -> 15
            RecipeFilterType.FromHigherToLowerLikes -> 26
            RecipeFilterType.FromLowerToHigherLikes -> 17
            RecipeFilterType.FromHigherToLowerDateRecord -> 28
            RecipeFilterType.FromLowerToHigherDateRecord -> 19
        }
        var sorted: List<Recipe> = ArrayList(items)
        if (filter == RecipeFilterType.FromHigherToLowerRecentRecord || filter == RecipeFilterType.FromLowerToHigherRecentRecord) {
            val since = DateUtils.daysFromToday(-7)
            sorted = sorted.filter { it.registrationDate.time >= since.time }
        }
        @Suppress("UNCHECKED_CAST")
        sorted = sorted.sortedWith(RecipeComparator(sortKey) as Comparator<Recipe>)
        items.clear()
        items.addAll(sorted)
        notifyDataSetChanged()
    }

    // endregion

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeViewHolder {
        val text = TextView(context)
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return RecipeViewHolder(text)
    }

    override fun onBindViewHolder(holder: RecipeViewHolder, position: Int) {
        holder.text.text = items[position].name
        // A tap opens the recipe's sheet (MultiActionClickListener codes 13 / 17 do the same for the recipe lists).
        holder.text.setOnClickListener { holder.bindingAdapterPosition.takeIf { it in items.indices }?.let { listener.openRecipe(items[it]) } }
    }

    override fun getItemCount(): Int = items.size
}
